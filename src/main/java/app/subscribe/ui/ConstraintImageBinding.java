/*
 * ViewBinding that pairs a ConstraintLayout root with one AppCompatImageView child. Both are fixed
 * at construction; getRoot returns the layout, and callers read the image view from its public
 * field.
 */
package app.subscribe.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView imageView;

    public ConstraintImageBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView) {
        this.root = constraintLayout;
        this.imageView = appCompatImageView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
