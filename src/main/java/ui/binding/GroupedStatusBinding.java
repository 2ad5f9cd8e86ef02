/*
 * Wraps an already inflated ConstraintLayout and resolves eleven children by id through
 * BindingViews.find into one immutable binding. Several ids do not match the field names, so the
 * position-by-position map in bind is what decides which view each field holds. There is no
 * inflate method, so the caller supplies the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.quarolia.resources.R;
import com.mellalin.base.ui.FontTextView;

public final class GroupedStatusBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final Group groupSwitch;

  @NonNull public final Group groupWatermark;

  @NonNull public final Group groupPause;

  @NonNull public final AppCompatImageView firstIcon;

  @NonNull public final AppCompatImageView ivShutter;

  @NonNull public final FontTextView titleText;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final AppCompatTextView firstTitle;

  @NonNull public final AppCompatImageView watermarkFirstImageView;

  @NonNull public final AppCompatImageView watermarkSecondImageView;

  @NonNull public final AppCompatTextView watermarkSecondTitle;

  /**
   * The arguments are positional, and many share AppCompatImageView or AppCompatTextView, so a
   * swapped pair compiles and silently binds the wrong view.
   */
  public GroupedStatusBinding(@NonNull ConstraintLayout rootLayout, @NonNull Group groupSwitch,
      @NonNull Group groupWatermark, @NonNull Group groupPause,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView ivShutter,
      @NonNull FontTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView firstTitle, @NonNull AppCompatImageView watermarkFirstImageView,
      @NonNull AppCompatImageView watermarkSecondImageView,
      @NonNull AppCompatTextView watermarkSecondTitle) {
    this.rootLayout = rootLayout;
    this.groupSwitch = groupSwitch;
    this.groupWatermark = groupWatermark;
    this.groupPause = groupPause;
    this.firstIcon = firstIcon;
    this.ivShutter = ivShutter;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstTitle = firstTitle;
    this.watermarkFirstImageView = watermarkFirstImageView;
    this.watermarkSecondImageView = watermarkSecondImageView;
    this.watermarkSecondTitle = watermarkSecondTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GroupedStatusBinding bind(@NonNull View root) {
    // The mapping is by position: firstIcon gets iv_pause, titleText gets tv_time, subtitleText
    // gets tv_pause, firstTitle gets tv_switch, watermarkFirstImageView gets iv_switch,
    // watermarkSecondImageView gets iv_watermark and watermarkSecondTitle gets tv_watermark. The
    // cast is the first argument, so a root that is not a ConstraintLayout throws
    // ClassCastException before any lookup runs.
    return new GroupedStatusBinding((ConstraintLayout) root,
        BindingViews.find(root, R.id.group_switch), BindingViews.find(root, R.id.group_watermark),
        BindingViews.find(root, R.id.group_pause), BindingViews.find(root, R.id.iv_pause),
        BindingViews.find(root, R.id.iv_shutter), BindingViews.find(root, R.id.tv_time),
        BindingViews.find(root, R.id.tv_pause), BindingViews.find(root, R.id.tv_switch),
        BindingViews.find(root, R.id.iv_switch), BindingViews.find(root, R.id.iv_watermark),
        BindingViews.find(root, R.id.tv_watermark));
  }
}
