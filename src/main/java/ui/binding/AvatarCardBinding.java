/*
 * Wraps a ConstraintLayout card and six child views, two images and four FontTextViews, so callers
 * reach them through typed final fields instead of repeated lookups. The static bind method builds
 * an instance from an existing view tree. It resolves each child id in turn and either returns a
 * fully populated binding or throws, so a binding built by bind never holds a null child. getRoot
 * hands back the same ConstraintLayout, ready to attach to a parent or set as content.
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

/**
 * avatar is a ShapeableImageView, while image is a plain ImageView.
 */
public final class AvatarCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final FontTextView nameText;

    @NonNull
    public final FontTextView emailText;

    @NonNull
    public final FontTextView phoneText;

    @NonNull
    public final FontTextView addressText;

    /**
     * Parameter names follow the layout ids while the fields use other names: ivBg is stored as
     * image and tvAddr as addressText. The four FontTextView arguments share one type, so only
     * their position decides which field each lands in.
     */
    public AvatarCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull ShapeableImageView ivAvatar, @NonNull FontTextView tvName,
            @NonNull FontTextView tvEmail, @NonNull FontTextView tvPhone,
            @NonNull FontTextView tvAddr) {
        this.rootView = rootView;
        this.image = ivBg;
        this.avatar = ivAvatar;
        this.nameText = tvName;
        this.emailText = tvEmail;
        this.phoneText = tvPhone;
        this.addressText = tvAddr;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarCardBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the child that was not
        // found. Lookups run in field order and stop at the first miss. For example, if iv_bg is
        // found but iv_avatar is not, the throw reports iv_avatar and the four text ids are never
        // looked up.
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
            // Reached only when all six lookups succeeded. rootView itself must be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return new AvatarCardBinding((ConstraintLayout) rootView, ivBg, ivAvatar, tvName, tvEmail, tvPhone, tvAddr);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
