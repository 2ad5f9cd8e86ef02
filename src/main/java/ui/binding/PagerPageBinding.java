package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mellalin.base.ui.FontTextView;

/**
 * Binding for a paged screen with a ViewPager2, title and subtitle texts, an icon and a divider.
 * getRoot returns the ConstraintLayout root, and every field is set once.
 */
public final class PagerPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 pager;

    public PagerPageBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FontTextView titleText,
            @NonNull final FontTextView subtitleText,
            @NonNull final AppCompatImageView iconView,
            @NonNull final View divider,
            @NonNull final ViewPager2 pager
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.divider = divider;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
