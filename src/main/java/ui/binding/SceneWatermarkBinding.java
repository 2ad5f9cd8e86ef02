/*
 * Holds the scene watermark template's root and four text views, all passed in; the class neither
 * inflates nor looks up views, so the caller must supply children of that same root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the scene watermark template; the view looks its children up itself.
 */
public final class SceneWatermarkBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TextView tvAddress;

  @NonNull public final TextView tvCoordinate;

  @NonNull public final TextView tvRemark;

  @NonNull public final TextView tvTime;

  public SceneWatermarkBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvAddress,
      @NonNull TextView tvCoordinate,
      @NonNull TextView tvRemark,
      @NonNull TextView tvTime) {
    this.rootLayout = rootLayout;
    this.tvAddress = tvAddress;
    this.tvCoordinate = tvCoordinate;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout typed as View.
    return rootLayout;
  }
}
