/*
 * Holds a ConstraintLayout row with two images and a label, set only through the constructor, with
 * no inflate or lookup that could check the views.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconTextRowBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final AppCompatImageView iconStart;

  @NonNull public final AppCompatImageView iconEnd;

  @NonNull public final AppCompatTextView labelText;

  /**
   * iconStart and iconEnd share a type, so swapping those two arguments compiles but binds each
   * field to the other image.
   */
  public IconTextRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd,
      @NonNull AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
