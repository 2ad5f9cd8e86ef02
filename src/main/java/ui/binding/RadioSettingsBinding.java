/*
 * Holds a ConstraintLayout root, a toolbar and two pairs of a View and a RadioButton. Only the
 * constructor and getRoot exist, so the caller must find the views and pass them in.
 */
package ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.AppToolBar;

public final class RadioSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View optionDivider1;

    @NonNull
    public final RadioButton optionRb1;

    @NonNull
    public final View optionDivider2;

    @NonNull
    public final RadioButton optionRb2;

    @NonNull
    public final AppToolBar toolbar;

    /**
     * Parameters alternate divider and button, the first pair then the second. Both dividers share
     * View and both buttons share RadioButton, so swapping the two pairs still compiles.
     */
    public RadioSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull View optionDivider1, @NonNull RadioButton optionRb1,
            @NonNull View optionDivider2, @NonNull RadioButton optionRb2,
            @NonNull AppToolBar toolbar) {
        this.rootView = rootView;
        this.optionDivider1 = optionDivider1;
        this.optionRb1 = optionRb1;
        this.optionDivider2 = optionDivider2;
        this.optionRb2 = optionRb2;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
