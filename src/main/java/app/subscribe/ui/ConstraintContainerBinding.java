/*
 * ViewBinding that holds only a ConstraintLayout and returns it from getRoot, with no child views
 * bound.
 */
package app.subscribe.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintContainerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintContainerBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
