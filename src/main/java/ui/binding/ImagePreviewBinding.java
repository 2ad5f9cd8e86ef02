/*
 * Binds layout i_i_d, whose ConstraintLayout root holds one ImageView. inflate creates the tree
 * and delegates to bind. Both paths therefore share the same lookup and the same failure: a
 * NullPointerException whose message carries the resource name of the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

public final class ImagePreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    public ImagePreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Finds image under rootView. A missing child breaks out of the labeled block to
     * one shared throw. rootView must be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    @NonNull
    public static ImagePreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new ImagePreviewBinding((ConstraintLayout) rootView, image);
        }
        // getResourceName resolves the stored id to its full resource name for the message. If
        // Resources does not know the id, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind receives it rather than parent. attachToParent
        // true then adds it through addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.i_i_d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
