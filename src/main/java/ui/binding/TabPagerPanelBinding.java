/*
 * Inflates or wraps a ConstraintLayout panel with a title bar (title, left and right images, a
 * divider), a TabLayout, a FontTextView and a ViewPager2, all found by id. Both inflate overloads
 * finish in bind, which returns a full binding or throws naming the first missing id. Tabs and
 * pager are only stored here; nothing in this class connects them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mellalin.base.ui.FontTextView;
import com.quarolia.resources.R;

public final class TabPagerPanelBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TextView navTitle;

  @NonNull public final ImageView navLeft;

  @NonNull public final View titleDivider;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ImageView navRight;

  @NonNull public final FontTextView teamToolbar;

  @NonNull public final ViewPager2 viewPager;

  /**
   * navLeft and navRight are both ImageViews, so swapping them compiles but binds each field to
   * the other image.
   */
  public TabPagerPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView navTitle, @NonNull ImageView navLeft, @NonNull View titleDivider,
      @NonNull TabLayout tabLayout, @NonNull ImageView navRight,
      @NonNull FontTextView teamToolbar, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.navTitle = navTitle;
    this.navLeft = navLeft;
    this.titleDivider = titleDivider;
    this.tabLayout = tabLayout;
    this.navRight = navRight;
    this.teamToolbar = teamToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabPagerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams and is attached afterwards; attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.a_m_t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerPanelBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order, and each null breaks out with id set to that view. For example,
    // if nav_right is missing, nav_title through tab_layout were found, team_toolbar and
    // view_pager are never searched, and the message names nav_right.
    missingId: {
      id = R.id.nav_title;
      TextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }
      id = R.id.nav_left;
      ImageView navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }
      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.nav_right;
      ImageView navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }
      id = R.id.team_toolbar;
      FontTextView teamToolbar = ViewBindings.findChildViewById(rootView, id);
      if (teamToolbar == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after all seven
      // children were found.
      return new TabPagerPanelBinding((ConstraintLayout) rootView, navTitle, navLeft, titleDivider, tabLayout, navRight, teamToolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
