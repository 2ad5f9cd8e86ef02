/*
 * Inflates the a_a layout and wraps its ConstraintLayout root with three text views and an
 * AppToolBar, and getRoot returns that root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.AppToolBar;
import com.mellalin.base.ui.FontTextView;

public final class ToolbarPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final FontTextView actionText;

    @NonNull
    public final AppToolBar toolbar;

    /**
     * The views are stored in the order given, without checks.
     */
    public ToolbarPageBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FontTextView titleText,
            @NonNull final FontTextView subtitleText,
            @NonNull final FontTextView actionText,
            @NonNull final AppToolBar toolbar
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.toolbar = toolbar;
    }

    /** The About page: toolbar, ICP filing link, policy links and version. */
    @NonNull
    public static ToolbarPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ parameters take effect only once a
        // caller adds the view.
        View root = inflater.inflate(com.quarolia.resources.R.layout.a_a, null, false);
        // The mapping is positional: app_filing fills titleText, app_link fills subtitleText,
        // app_version fills actionText and toolbar fills toolbar. The findViewById results are not
        // checked, so a missing id leaves its field null rather than throwing.
        return new ToolbarPageBinding((ConstraintLayout) root,
                root.findViewById(com.quarolia.resources.R.id.app_filing),
                root.findViewById(com.quarolia.resources.R.id.app_link),
                root.findViewById(com.quarolia.resources.R.id.app_version),
                root.findViewById(com.quarolia.resources.R.id.toolbar));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
