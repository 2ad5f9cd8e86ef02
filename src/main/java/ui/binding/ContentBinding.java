package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes its ConstraintLayout root and the divider view.
 */
public final class ContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    public ContentBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView title,
            @NonNull final TextView detail,
            @NonNull final TextView body,
            @NonNull final TextView meta,
            @NonNull final View divider,
            @NonNull final TextView link
    ) {
        this.rootView = rootView;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
