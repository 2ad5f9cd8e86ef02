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

    @NonNull
    public static AvatarCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_name;
            FontTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_email;
            FontTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.tv_phone;
            FontTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }
            id = R.id.tv_addr;
            FontTextView tvAddr = ViewBindings.findChildViewById(rootView, id);
            if (tvAddr == null) {
                break missingId;
            }
            return new AvatarCardBinding((ConstraintLayout) rootView, ivBg, ivAvatar, tvName, tvEmail, tvPhone, tvAddr);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
