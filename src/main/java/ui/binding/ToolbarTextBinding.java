package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.AppToolBar;

/**
 * Binding for a page with an AppToolBar and four text views for title, subtitle, date and status.
 * getRoot returns the ConstraintLayout root.
 */
public final class ToolbarTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppToolBar toolbar;

    public ToolbarTextBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final TextView dateText,
            @NonNull final TextView statusText,
            @NonNull final AppToolBar toolbar
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
