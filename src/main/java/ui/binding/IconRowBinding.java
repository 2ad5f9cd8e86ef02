package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two ConstraintLayouts: the outer rootView and contentLayout. getRoot() returns the outer one.
 * split is a plain View.
 */
public final class IconRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView ivIcon1;

    @NonNull
    public final AppCompatImageView ivIcon2;

    @NonNull
    public final AppCompatImageView ivIcon3;

    @NonNull
    public final View split;

    /**
     * The three icons share the type AppCompatImageView. Their order must match ivIcon1 to
     * ivIcon3.
     */
    public IconRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView ivIcon1,
            @NonNull AppCompatImageView ivIcon2, @NonNull AppCompatImageView ivIcon3,
            @NonNull View split) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.split = split;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
