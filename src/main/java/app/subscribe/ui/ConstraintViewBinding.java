package app.subscribe.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose only view is the root ConstraintLayout, which getRoot returns.
 */
public final class ConstraintViewBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintViewBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
