/*
 * Binds the shot option bar from an existing root. bind looks up eight required children through
 * BindingViews.find and passes them straight to the constructor. Java evaluates the arguments left
 * to right, so the first id missing in that order is the one named in the NullPointerException,
 * and the lookups after it never run.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.quarolia.resources.R;

/** The puzzle-shot bar (layout shot_option_view). */
public final class ShotOptionViewBinding implements ViewBinding {
  @NonNull public final View root;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one field
   * shows or hides several views at once.
   */
  @NonNull public final Group groupWatermark;

  @NonNull public final Group groupPhotoTemplate;

  @NonNull public final AppCompatImageView ivShutter;

  @NonNull public final Group groupRestore;

  @NonNull public final View btnCancel;

  @NonNull public final View btnComplete;

  @NonNull public final View flag;

  @NonNull public final Group groupShotButtons;

  /**
   * The constructor is public, so a binding can also be built from views found elsewhere.
   */
  public ShotOptionViewBinding(@NonNull View root, @NonNull Group groupWatermark,
      @NonNull Group groupPhotoTemplate, @NonNull AppCompatImageView ivShutter,
      @NonNull Group groupRestore, @NonNull View btnCancel, @NonNull View btnComplete,
      @NonNull View flag, @NonNull Group groupShotButtons) {
    this.root = root;
    this.groupWatermark = groupWatermark;
    this.groupPhotoTemplate = groupPhotoTemplate;
    this.ivShutter = ivShutter;
    this.groupRestore = groupRestore;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.flag = flag;
    this.groupShotButtons = groupShotButtons;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ShotOptionViewBinding bind(@NonNull View root) {
    // The type argument of each find call is inferred from the constructor parameter; a view of
    // the wrong class fails here with ClassCastException.
    return new ShotOptionViewBinding(root, BindingViews.find(root, R.id.group_watermark),
        BindingViews.find(root, R.id.group_photo_template), BindingViews.find(root, R.id.iv_shutter),
        BindingViews.find(root, R.id.group_restore), BindingViews.find(root, R.id.btn_cancel),
        BindingViews.find(root, R.id.btn_complete), BindingViews.find(root, R.id.flag),
        BindingViews.find(root, R.id.group_shot_buttons));
  }
}
