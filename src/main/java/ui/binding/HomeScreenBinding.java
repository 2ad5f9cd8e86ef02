/*
 * Inflates or wraps the home layout and resolves twenty-four children into typed fields through
 * BindingViews.find. Both inflate overloads finish in bind, so the root cast and every lookup live
 * in one place. The children include custom views from the camera, watermark, shot and tab
 * packages, plus a ViewStub that is stored without being inflated. Callers reach each child only
 * through these fields, and the root through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarolia.resources.R;
import com.quarolia.zsdd.camera.filter.FilterSelectorView;
import com.quarolia.zsdd.home.ui.RecordOptionView;
import com.quarolia.zsdd.home.ui.ShotOptionView;
import com.quarolia.zsdd.home.ui.TakePhotoOptionView;
import com.quarolia.zsdd.home.ui.tab.TabScrollerView;
import com.quarolia.zsdd.home.ui.tab.TabSwitchView;
import com.quarolia.zsdd.module.shot.BoxStackLayout;
import com.quarolia.zsdd.module.watermark.ui.WatermarkSuitView;

/**
 * Binding for a constraint root with many views (layout a_m, the camera home). Every field is
 * final and set once, so re-inflating the layout needs a new binding instance rather than
 * reassignment.
 */
public final class HomeScreenBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final WatermarkSuitView wmSuit;

  @NonNull public final View statusBarSpace;

  @NonNull public final View topBar;

  @NonNull public final ImageView ivCrown;

  @NonNull public final ImageView ivMessage;

  @NonNull public final TextView unreadNum;

  @NonNull public final ImageView ivFlash;

  @NonNull public final ImageView ivSwitchCamera;

  @NonNull public final ImageView ivSettings;

  @NonNull public final View topElasticSpace;

  @NonNull public final View viewShutterAnimation;

  @NonNull public final BoxStackLayout shotHint;

  @NonNull public final TextView externalTv;

  @NonNull public final TextView tvZoom;

  @NonNull public final View noPermissionLayout;

  @NonNull public final TextView permissionSettingTv;

  /**
   * This holds the ViewStub itself. Once it is inflated, Android removes the stub from its parent,
   * so this reference no longer points to an on-screen view, and code should keep the view that
   * inflate returns.
   */
  @NonNull public final ViewStub noService;

  @NonNull public final View filterMask;

  @NonNull public final TabSwitchView tabSwitch;

  @NonNull public final FilterSelectorView filterSelector;

  @NonNull public final TakePhotoOptionView takePhotoOption;

  @NonNull public final RecordOptionView recordOption;

  @NonNull public final ShotOptionView shotOption;

  @NonNull public final TabScrollerView tabScroller;

  /**
   * Arguments are positional and several share a type (ImageView, View, TextView), so swapping two
   * compiles but binds the wrong view; keep the order matching the fields.
   */
  public HomeScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull WatermarkSuitView wmSuit,
      @NonNull View statusBarSpace, @NonNull View topBar, @NonNull ImageView ivCrown,
      @NonNull ImageView ivMessage, @NonNull TextView unreadNum, @NonNull ImageView ivFlash,
      @NonNull ImageView ivSwitchCamera, @NonNull ImageView ivSettings,
      @NonNull View topElasticSpace, @NonNull View viewShutterAnimation,
      @NonNull BoxStackLayout shotHint, @NonNull TextView externalTv, @NonNull TextView tvZoom,
      @NonNull View noPermissionLayout, @NonNull TextView permissionSettingTv,
      @NonNull ViewStub noService, @NonNull View filterMask, @NonNull TabSwitchView tabSwitch,
      @NonNull FilterSelectorView filterSelector, @NonNull TakePhotoOptionView takePhotoOption,
      @NonNull RecordOptionView recordOption, @NonNull ShotOptionView shotOption,
      @NonNull TabScrollerView tabScroller) {
    this.rootLayout = rootLayout;
    this.wmSuit = wmSuit;
    this.statusBarSpace = statusBarSpace;
    this.topBar = topBar;
    this.ivCrown = ivCrown;
    this.ivMessage = ivMessage;
    this.unreadNum = unreadNum;
    this.ivFlash = ivFlash;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivSettings = ivSettings;
    this.topElasticSpace = topElasticSpace;
    this.viewShutterAnimation = viewShutterAnimation;
    this.shotHint = shotHint;
    this.externalTv = externalTv;
    this.tvZoom = tvZoom;
    this.noPermissionLayout = noPermissionLayout;
    this.permissionSettingTv = permissionSettingTv;
    this.noService = noService;
    this.filterMask = filterMask;
    this.tabSwitch = tabSwitch;
    this.filterSelector = filterSelector;
    this.takePhotoOption = takePhotoOption;
    this.recordOption = recordOption;
    this.shotOption = shotOption;
    this.tabScroller = tabScroller;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give no LayoutParams until the view is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams, and attaching follows as a separate call.
    // attachToParent true with a null parent throws a NullPointerException at addView after
    // inflation.
    View root = inflater.inflate(R.layout.a_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view that is already inflated. The cast to ConstraintLayout is the first argument, so
   * a wrong root type throws ClassCastException before any child is looked up.
   */
  @NonNull
  public static HomeScreenBinding bind(@NonNull View root) {
    // Many ids differ from the field names: topBar is camera_top, ivCrown vip_crown, ivMessage
    // message, ivSwitchCamera iv_reverse, ivSettings setting, tvZoom tvZoomRatio,
    // noPermissionLayout no_permission_group, permissionSettingTv goPermission, filterMask
    // filterClickPlaceholder, tabSwitch tab_layout, filterSelector rvFilterSelector,
    // takePhotoOption takePhoto, recordOption recordVideo, shotOption shot and tabScroller
    // home_tab_scroller.
    return new HomeScreenBinding((ConstraintLayout) root,
        BindingViews.find(root, R.id.wmSuit), BindingViews.find(root, R.id.status_bar_space),
        BindingViews.find(root, R.id.camera_top), BindingViews.find(root, R.id.vip_crown),
        BindingViews.find(root, R.id.message), BindingViews.find(root, R.id.unreadNum),
        BindingViews.find(root, R.id.iv_flash), BindingViews.find(root, R.id.iv_reverse),
        BindingViews.find(root, R.id.setting), BindingViews.find(root, R.id.topElasticSpace),
        BindingViews.find(root, R.id.viewShutterAnimation), BindingViews.find(root, R.id.shotHint),
        BindingViews.find(root, R.id.external_tv), BindingViews.find(root, R.id.tvZoomRatio),
        BindingViews.find(root, R.id.no_permission_group),
        BindingViews.find(root, R.id.goPermission), BindingViews.find(root, R.id.noService),
        BindingViews.find(root, R.id.filterClickPlaceholder),
        BindingViews.find(root, R.id.tab_layout), BindingViews.find(root, R.id.rvFilterSelector),
        BindingViews.find(root, R.id.takePhoto), BindingViews.find(root, R.id.recordVideo),
        BindingViews.find(root, R.id.shot), BindingViews.find(root, R.id.home_tab_scroller));
  }
}
