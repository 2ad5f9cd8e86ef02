/*
 * Holds a BannerView root with a pager and an indicator row; it is filled only through the
 * constructor, so nothing here checks that the two views sit inside that root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mellalin.pay.view.BannerView;

public final class BannerPagerBinding implements ViewBinding {

  /**
   * Typed as View even though the constructor only accepts a BannerView, so callers need a cast to
   * reach BannerView methods.
   */
  @NonNull public final View rootView;

  @NonNull public final LinearLayout indicatorLayout;

  @NonNull public final ViewPager viewPager;

  public BannerPagerBinding(@NonNull BannerView rootView, @NonNull LinearLayout indicatorLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorLayout = indicatorLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
