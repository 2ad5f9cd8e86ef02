/*
 * ViewBinding over a ConstraintLayout root, with a static factory that inflates the
 * activity_single_product layout and wraps the view it returns.
 */
package app.subscribe.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.base.subscribe.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintViewBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintViewBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    /** Inflates activity_single_product, whose root holds the page's fragment_container. */
    public static ConstraintViewBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own top view
        // without attaching it. The cast requires that view to be a ConstraintLayout.
        return new ConstraintViewBinding((ConstraintLayout) inflater.inflate(R.layout.activity_single_product, null, false));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
