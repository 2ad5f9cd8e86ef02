package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mellalin.base.ui.AppToolBar;

/**
 * Holds a ConstraintLayout root with a TabLayout, an AppToolBar and a ViewPager2, set only through
 * the constructor. Nothing here links the tabs to the pager, so syncing them, for example with
 * Material's TabLayoutMediator, is left to the caller.
 */
public final class TabPagerBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final AppToolBar toolBar;

  @NonNull public final ViewPager2 viewPager;

  public TabPagerBinding(@NonNull ConstraintLayout rootLayout, @NonNull TabLayout tabLayout,
      @NonNull AppToolBar toolBar, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
