/*
 * Inflates the p_d_s_r layout against a given parent and binds its divider, name text, icon and
 * subtitle children. inflate checks five ids in turn and throws a NullPointerException naming the
 * first one that is missing. Otherwise it builds the holder around the ConstraintLayout root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.pay.R;

public final class ImageTextItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    public ImageTextItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final View divider,
            @NonNull final TextView nameText,
            @NonNull final ImageView icon,
            @NonNull final TextView subtitle
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.nameText = nameText;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageTextItemBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent
    ) {
        // attachToRoot is false, so parent only supplies layout parameters for the root, and the
        // caller decides when to add it. parent may be null.
        final View root = inflater.inflate(R.layout.p_d_s_r, parent, false);
        // Id of the view checked last; reported when it is missing.
        int id = R.id.divider;
        final View divider = ViewBindings.findChildViewById(root, id);
        if (divider != null) {
            id = R.id.name_text;
            final TextView nameText = ViewBindings.findChildViewById(root, id);
            if (nameText != null) {
                id = R.id.icon;
                final ImageView icon = ViewBindings.findChildViewById(root, id);
                if (icon != null) {
                    id = R.id.subtitle;
                    final TextView subtitle = ViewBindings.findChildViewById(root, id);
                    if (subtitle != null) {
                        // The title view must exist, but it is not kept in the holder, so a layout
                        // without it still fails at this point.
                        id = R.id.title;
                        final AppCompatTextView title = ViewBindings.findChildViewById(root, id);
                        if (title != null) {
                            // The cast assumes the layout's root is a ConstraintLayout and throws
                            // ClassCastException otherwise.
                            return new ImageTextItemBinding(
                                    (ConstraintLayout) root, divider, nameText, icon, subtitle
                            );
                        }
                    }
                }
            }
        }

        // For example, if divider and name_text exist but icon does not, id still holds R.id.icon,
        // and the message names that resource.
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
