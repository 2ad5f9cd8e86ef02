/*
 * Inflates the a_i layout, optionally attaches it, and binds four text views and an AppToolBar
 * from its ConstraintLayout root. Both inflate overloads end in bind, which looks up copy_button,
 * subtitle_text, date_text, share_button and toolbar in that order. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellalin.base.ui.AppToolBar;
import com.quarolia.resources.R;

public final class ToolbarTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView copyButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final AppToolBar toolbar;

    public ToolbarTextBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final TextView copyButton,
            @NonNull final TextView subtitleText,
            @NonNull final TextView dateText,
            @NonNull final TextView shareButton,
            @NonNull final AppToolBar toolbar
    ) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Defaults to no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, the root is added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.a_i, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTextBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its id to id, so breaking out leaves the missing view's id
        // there. For example, a layout lacking date_text reports R.id.date_text, even though
        // copy_button and subtitle_text were found.
        missingId: {
            id = R.id.copy_button;
            TextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.share_button;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // The assignment casts the found view to AppToolBar, so a view of another class under
            // this id throws ClassCastException here.
            AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The arguments follow the constructor's parameter order, and the root cast fails with
            // ClassCastException for a root that is not a ConstraintLayout.
            return new ToolbarTextBinding((ConstraintLayout) rootView, copyButton, subtitleText, dateText, shareButton, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
