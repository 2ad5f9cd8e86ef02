package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes its ConstraintLayout root through rootView and getRoot.
 */
public final class FourTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public FourTextBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final TextView firstText,
            @NonNull final TextView secondText,
            @NonNull final TextView thirdText,
            @NonNull final TextView fourthText
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
