package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two ConstraintLayouts: the outer rootView and clShare. getRoot() returns the outer one.
 * divider is a plain View.
 */
public final class IconRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clShare;

    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final AppCompatImageView iconThird;

    @NonNull
    public final View divider;

    /**
     * The three icons share the type AppCompatImageView. Their order must match iconFirst to
     * iconThird.
     */
    public IconRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clShare, @NonNull AppCompatImageView iconFirst,
            @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird,
            @NonNull View divider) {
        this.rootView = rootView;
        this.clShare = clShare;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
