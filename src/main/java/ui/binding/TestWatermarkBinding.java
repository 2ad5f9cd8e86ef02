/*
 * Holds a watermark template's views: a LinearLayoutCompat root and three TextViews for address,
 * people and time. The constructor stores the given views as they are, and getRoot returns the
 * root as a plain View.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the test watermark template; the view looks its children up itself.
 */
public final class TestWatermarkBinding implements ViewBinding {

  @NonNull public final LinearLayoutCompat rootLayout;

  @NonNull public final TextView tvAddress;

  @NonNull public final TextView tvPeople;

  @NonNull public final TextView tvTime;

  /**
   * Nothing is inflated or looked up here, so each argument must already be the matching child
   * view.
   */
  public TestWatermarkBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull TextView tvAddress,
      @NonNull TextView tvPeople,
      @NonNull TextView tvTime) {
    this.rootLayout = rootLayout;
    this.tvAddress = tvAddress;
    this.tvPeople = tvPeople;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
