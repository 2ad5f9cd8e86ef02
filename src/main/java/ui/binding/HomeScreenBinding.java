package ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarolia.zsdd.camera.filter.FilterSelectorView;
import com.quarolia.zsdd.home.ui.RecordOptionView;
import com.quarolia.zsdd.home.ui.ShotOptionView;
import com.quarolia.zsdd.home.ui.TakePhotoOptionView;
import com.quarolia.zsdd.home.ui.tab.TabScrollerView;
import com.quarolia.zsdd.home.ui.tab.TabSwitchView;
import com.quarolia.zsdd.module.shot.BoxStackLayout;
import com.quarolia.zsdd.module.watermark.ui.WatermarkSuitView;
import com.mellalin.base.ui.FontTextView;

/**
 * Binding for a constraint root with many views. Every field is final and set once, so
 * re-inflating the layout needs a new binding instance rather than reassignment.
 */
public final class HomeScreenBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TabSwitchView tabSwitch;

  @NonNull public final FontTextView titleText;

  @NonNull public final View divider;

  @NonNull public final TextView hintText;

  @NonNull public final AppCompatImageView backButton;

  @NonNull public final AppCompatImageView settingsButton;

  /**
   * After ViewStub.inflate() the stub removes itself from its parent, so a second inflate()
   * through this reference throws IllegalStateException; keep the view inflate() returns.
   */
  @NonNull public final ViewStub cameraStub;

  @NonNull public final LinearLayout optionsLayout;

  @NonNull public final RecordOptionView recordOption;

  @NonNull public final FilterSelectorView filterSelector;

  @NonNull public final TabScrollerView tabScroller;

  @NonNull public final AppCompatImageView flashButton;

  @NonNull public final ShotOptionView shotOption;

  @NonNull public final BoxStackLayout boxStack;

  @NonNull public final View bottomBar;

  @NonNull public final TakePhotoOptionView takePhotoOption;

  @NonNull public final ConstraintLayout bottomPanel;

  @NonNull public final View topDivider;

  @NonNull public final TextView timeText;

  @NonNull public final AppCompatImageView switchCameraButton;

  @NonNull public final View overlay;

  @NonNull public final AppCompatImageView galleryButton;

  @NonNull public final AppCompatImageView menuButton;

  @NonNull public final WatermarkSuitView watermarkSuit;

  /**
   * Arguments are positional and several share a type (AppCompatImageView, View, TextView), so
   * swapping two compiles but binds the wrong view; keep the order matching the fields.
   */
  public HomeScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TabSwitchView tabSwitch, @NonNull FontTextView titleText,
      @NonNull View divider, @NonNull TextView hintText,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView settingsButton,
      @NonNull ViewStub cameraStub, @NonNull LinearLayout optionsLayout,
      @NonNull RecordOptionView recordOption, @NonNull FilterSelectorView filterSelector,
      @NonNull TabScrollerView tabScroller, @NonNull AppCompatImageView flashButton,
      @NonNull ShotOptionView shotOption, @NonNull BoxStackLayout boxStack,
      @NonNull View bottomBar, @NonNull TakePhotoOptionView takePhotoOption,
      @NonNull ConstraintLayout bottomPanel, @NonNull View topDivider,
      @NonNull TextView timeText, @NonNull AppCompatImageView switchCameraButton,
      @NonNull View overlay, @NonNull AppCompatImageView galleryButton,
      @NonNull AppCompatImageView menuButton, @NonNull WatermarkSuitView watermarkSuit) {
    this.rootLayout = rootLayout;
    this.tabSwitch = tabSwitch;
    this.titleText = titleText;
    this.divider = divider;
    this.hintText = hintText;
    this.backButton = backButton;
    this.settingsButton = settingsButton;
    this.cameraStub = cameraStub;
    this.optionsLayout = optionsLayout;
    this.recordOption = recordOption;
    this.filterSelector = filterSelector;
    this.tabScroller = tabScroller;
    this.flashButton = flashButton;
    this.shotOption = shotOption;
    this.boxStack = boxStack;
    this.bottomBar = bottomBar;
    this.takePhotoOption = takePhotoOption;
    this.bottomPanel = bottomPanel;
    this.topDivider = topDivider;
    this.timeText = timeText;
    this.switchCameraButton = switchCameraButton;
    this.overlay = overlay;
    this.galleryButton = galleryButton;
    this.menuButton = menuButton;
    this.watermarkSuit = watermarkSuit;
  }

  /**
   * Returns the constraint root, the only view here that is not a descendant of another bound
   * view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
