/*
 * Looks up the background stub, the foreground area and the map under an existing
 * WatermarkSuitView root and holds them. If any of them is missing, bind throws.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;
import com.quarolia.zsdd.module.watermark.ui.WaterMarkShowAreaView;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Binding for watermark_suit_view, merged into a WatermarkSuitView.
 */
public final class WatermarkSuitViewBinding implements ViewBinding {

  /**
   * The root stays private; callers reach it only through getRoot.
   */
  @NonNull private final View rootView;

  /**
   * A ViewStub that is not yet inflated, so the background view itself is created later from it.
   */
  @NonNull public final ViewStub watermarkBackground;

  @NonNull public final WaterMarkShowAreaView watermarkForeground;

  @NonNull public final MapView mapView;

  /**
   * The constructor is private, so bind is the only way to build a binding.
   */
  private WatermarkSuitViewBinding(@NonNull View rootView, @NonNull ViewStub watermarkBackground,
      @NonNull WaterMarkShowAreaView watermarkForeground, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.watermarkBackground = watermarkBackground;
    this.watermarkForeground = watermarkForeground;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkSuitViewBinding bind(@NonNull View rootView) {
    // The id is updated before each lookup, so when a lookup fails it still holds the id that was
    // missing.
    int id = R.id.watermark_background;
    ViewStub background = ViewBindings.findChildViewById(rootView, id);
    // The checks are nested in layout order. For example, if the background and foreground are
    // found but the map is not, the id is R.id.mapView when the exception is thrown.
    if (background != null) {
      id = R.id.watermark_foreground;
      WaterMarkShowAreaView foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground != null) {
        id = R.id.mapView;
        MapView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView != null) {
          return new WatermarkSuitViewBinding(rootView, background, foreground, mapView);
        }
      }
    }
    // Reached only when one of the three lookups returned null; the message names that view's
    // resource entry.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
