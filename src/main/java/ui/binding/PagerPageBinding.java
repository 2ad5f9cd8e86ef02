/*
 * Inflates the a_i_d layout and binds five children of its ConstraintLayout root, including a
 * ViewPager2, into one holder. inflate delegates to bind, which looks up the ids in a fixed order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mellalin.base.ui.FontTextView;
import com.quarolia.resources.R;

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
    public final ViewPager2 viewPager;

    public PagerPageBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FontTextView titleText,
            @NonNull final FontTextView subtitleText,
            @NonNull final AppCompatImageView iconView,
            @NonNull final View divider,
            @NonNull final ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.divider = divider;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PagerPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and no attachment, so the caller must add getRoot() to a
        // container itself.
        return bind(inflater.inflate(R.layout.a_i_d, null, false));
    }

    @NonNull
    public static PagerPageBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after a break out of the labeled block it names the
        // missing view.
        int id;
        missingId: {
            // The field names do not follow the ids: tv_save fills titleText, tv_share fills
            // subtitleText, iv_back fills iconView, statusBar fills divider and vp fills
            // viewPager.
            id = R.id.tv_save;
            FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.tv_share;
            FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.iv_back;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.statusBar;
            // statusBar is typed only as View, so a view of any class with that id satisfies this
            // lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.vp;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The positional arguments follow the lookup order above, and the root cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new PagerPageBinding((ConstraintLayout) rootView, titleText, subtitleText, iconView, divider, viewPager);
        }
        // For example, if tv_save and tv_share exist but iv_back does not, the message carries the
        // resource name of R.id.iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
