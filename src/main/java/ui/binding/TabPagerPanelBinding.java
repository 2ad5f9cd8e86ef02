package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mellalin.base.ui.FontTextView;

/**
 * Panel with a title row, a TabLayout and a ViewPager2. TabLayoutMediator builds tabs from the
 * pager adapter's item count and throws if no adapter is set, so set the adapter before attaching.
 */
public final class TabPagerPanelBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TextView titleText;

  @NonNull public final ImageView iconImage;

  @NonNull public final View divider;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ImageView arrowImage;

  @NonNull public final FontTextView captionText;

  @NonNull public final ViewPager2 viewPager;

  public TabPagerPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull View divider,
      @NonNull TabLayout tabLayout, @NonNull ImageView arrowImage,
      @NonNull FontTextView captionText, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.arrowImage = arrowImage;
    this.captionText = captionText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
