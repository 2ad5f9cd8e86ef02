package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Card with an icon, a title, four labels and a divider, some inside the nested contentLayout.
 */
public final class InfoCardBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView titleText;

  /**
   * Visibility set on this Group overrides visibility set directly on the views it references, on
   * the next layout pass.
   */
  @NonNull public final Group group;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final AppCompatTextView firstLabel;

  @NonNull public final AppCompatTextView secondLabel;

  @NonNull public final AppCompatTextView thirdLabel;

  @NonNull public final AppCompatTextView fourthLabel;

  @NonNull public final View divider;

  /**
   * Four AppCompatTextView parameters in a row: swapping two compiles and binds the wrong label,
   * so keep the order matching the fields.
   */
  public InfoCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull Group group,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
      @NonNull AppCompatTextView fourthLabel, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.group = group;
    this.contentLayout = contentLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
