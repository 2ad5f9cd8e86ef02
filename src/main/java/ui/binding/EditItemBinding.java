/*
 * Groups the six views of one edit-sheet row so that they can be reached as fields. The
 * constructor takes views that were already found and does no lookup, so the caller decides which
 * children are passed.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

/**
 * Binding for one row of the watermark edit sheet (layout edit_item).
 */
public final class EditItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView arrowImage;

  @NonNull public final RadioButton showButton;

  /**
   * Must be a FontTextView, not just any TextView.
   */
  @NonNull public final FontTextView labelText;

  @NonNull public final TextView moreText;

  /**
   * Typed as a plain View, so any view can serve as the divider.
   */
  @NonNull public final View divider;

  public EditItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView arrowImage,
      @NonNull RadioButton showButton, @NonNull FontTextView labelText, @NonNull TextView moreText,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.arrowImage = arrowImage;
    this.showButton = showButton;
    this.labelText = labelText;
    this.moreText = moreText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the row's ConstraintLayout typed as View.
    return rootLayout;
  }
}
