package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.mellalin.base.ui.FontTextView;

/**
 * ivAvatar is a ShapeableImageView, while ivBg is a plain ImageView.
 */
public final class AvatarCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final FontTextView tvName;

    @NonNull
    public final FontTextView tvEmail;

    @NonNull
    public final FontTextView tvPhone;

    @NonNull
    public final FontTextView tvAddr;

    /**
     * The four FontTextView parameters (name, email, phone, addr) share one type. Argument order
     * alone decides which field each fills.
     */
    public AvatarCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull ShapeableImageView ivAvatar, @NonNull FontTextView tvName,
            @NonNull FontTextView tvEmail, @NonNull FontTextView tvPhone,
            @NonNull FontTextView tvAddr) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvEmail = tvEmail;
        this.tvPhone = tvPhone;
        this.tvAddr = tvAddr;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
