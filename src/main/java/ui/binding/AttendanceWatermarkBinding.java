/*
 * Carries the thirteen views of the attendance watermark template as public final fields that only
 * the constructor fills. There is no inflate or bind, so the caller finds the views and passes
 * them in. getRoot returns rootLayout, the LinearLayoutCompat that the other views belong to.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the attendance watermark template; the view looks its children up itself.
 */
public final class AttendanceWatermarkBinding implements ViewBinding {

  @NonNull public final LinearLayoutCompat rootLayout;

  /**
   * The ConstraintLayout containers are held next to their children, so a whole block can be
   * reached through one field.
   */
  @NonNull public final ConstraintLayout clAddress;

  @NonNull public final ConstraintLayout clTime;

  /**
   * Typed as a plain View, so any view type can be passed as the divider.
   */
  @NonNull public final View divider;

  @NonNull public final AppCompatTextView tvHeader;

  @NonNull public final AppCompatTextView tvUyghurText;

  @NonNull public final AppCompatTextView tvLocation;

  @NonNull public final AppCompatTextView tvCoordinate;

  @NonNull public final AppCompatTextView tvDate;

  @NonNull public final AppCompatTextView tvRemark;

  @NonNull public final AppCompatTextView tvTime;

  @NonNull public final LinearLayout llDate;

  @NonNull public final AppCompatTextView tvWeek;

  public AttendanceWatermarkBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull ConstraintLayout clAddress,
      @NonNull ConstraintLayout clTime,
      @NonNull View divider,
      @NonNull AppCompatTextView tvHeader,
      @NonNull AppCompatTextView tvUyghurText,
      @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvCoordinate,
      @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvRemark,
      @NonNull AppCompatTextView tvTime,
      @NonNull LinearLayout llDate,
      @NonNull AppCompatTextView tvWeek) {
    this.rootLayout = rootLayout;
    this.clAddress = clAddress;
    this.clTime = clTime;
    this.divider = divider;
    this.tvHeader = tvHeader;
    this.tvUyghurText = tvUyghurText;
    this.tvLocation = tvLocation;
    this.tvCoordinate = tvCoordinate;
    this.tvDate = tvDate;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.llDate = llDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returned typed as View, even though the field is a LinearLayoutCompat.
    return rootLayout;
  }
}
