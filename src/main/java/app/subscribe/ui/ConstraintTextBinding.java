/*
 * ViewBinding that pairs a ConstraintLayout root with one AppCompatTextView. Its constructor takes
 * the text view first and the layout second, the reverse of ConstraintImageBinding, and getRoot
 * returns the layout.
 */
package app.subscribe.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView textView;

    public ConstraintTextBinding(AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
        this.textView = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
