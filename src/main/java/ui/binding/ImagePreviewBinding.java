package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/**
 * Holds the root ConstraintLayout and its image child. bind() is the checked way to build one; the
 * constructor stores whatever it is given.
 */
public final class ImagePreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imagePreviewView;

    public ImagePreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imagePreviewView) {
        this.rootView = rootView;
        this.imagePreviewView = imagePreviewView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Finds image_preview_view under rootView. A missing child breaks out of the labeled block to
     * one shared throw. rootView must be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    @NonNull
    public static ImagePreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_preview_view;
            ImageView imagePreviewView = ViewBindings.findChildViewById(rootView, id);
            if (imagePreviewView == null) {
                break missingId;
            }

            return new ImagePreviewBinding((ConstraintLayout) rootView, imagePreviewView);
        }
        // The message uses the resource name rather than the raw int id, so the error shows which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
