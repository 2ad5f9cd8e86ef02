/*
 * Holds the customer-service dialog's root and its four child views, all passed in by the caller;
 * the class has no inflate or bind and looks nothing up.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the customer-service dialog: close icon, phone number, title and call button.
 */
public final class DialogOnlineCustomerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatTextView phoneText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView callButton;

    public DialogOnlineCustomerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatTextView phoneText, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView callButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.phoneText = phoneText;
        this.titleText = titleText;
        this.callButton = callButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returned typed as View, even though the field is a FrameLayout.
        return rootView;
    }
}
