/*
 * Binds an inflated ConstraintLayout to its name text, avatar and badge children and returns them
 * as one holder. bind looks up the three children in that order and throws a NullPointerException
 * that names the first missing id. getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.mellalin.base.ui.FontTextView;
import com.quarolia.resources.R;

public final class AvatarItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView nameText;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ImageView badge;

    public AvatarItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FontTextView nameText,
            @NonNull final ShapeableImageView avatar,
            @NonNull final ImageView badge
    ) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatar = avatar;
        this.badge = badge;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }


    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so breaking out of the labeled block
        // leaves it at the view that was not found.
        int id;
        missingId: {
            id = R.id.name_text;
            FontTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new AvatarItemBinding((ConstraintLayout) rootView, nameText, avatar, badge);
        }
        // getResourceName turns the int id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
