package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.mellalin.base.ui.FontTextView;

/**
 * Binding for an item showing a name, a ShapeableImageView avatar and a badge image. getRoot
 * returns the ConstraintLayout root.
 */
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

}
