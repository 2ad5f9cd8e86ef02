package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps the root ConstraintLayout and a single ImageView. The constructor stores both without
 * checks.
 */
public final class ImageCellBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageCellImageView;

    public ImageCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageCellImageView) {
        this.rootView = rootView;
        this.imageCellImageView = imageCellImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
