package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.mellalin.pay.view.BannerView;

/**
 * Binding for a payment page with thirty view references. Construction does no lookups; a wrong
 * but type-compatible argument compiles and fails only at runtime.
 */
public final class PayPageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final BannerView bannerView;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final MaterialCardView firstCard;

  @NonNull public final MaterialCardView secondCard;

  /**
   * Layer is a ConstraintLayout helper: rotation, scale and translation set on it apply to all
   * referenced views, and its background is sized to their bounds.
   */
  @NonNull public final Layer layer;

  @NonNull public final ShapeableImageView avatarImage;

  /**
   * Visibility or elevation set on this Group propagates to its referenced views and overrides
   * values set on them directly.
   */
  @NonNull public final Group group;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final ConstraintLayout headerLayout;

  @NonNull public final TextView titleText;

  @NonNull public final LottieAnimationView animationView;

  /**
   * RadioGroup enforces single selection only among its direct RadioButton children; a radio
   * button nested deeper must be unchecked by hand.
   */
  @NonNull public final RadioButton firstRadio;

  @NonNull public final View divider;

  @NonNull public final RadioButton secondRadio;

  @NonNull public final RadioGroup radioGroup;

  /**
   * Each of the three RecyclerViews needs its own LayoutManager; attaching one LayoutManager
   * instance to two of them throws IllegalArgumentException.
   */
  @NonNull public final RecyclerView firstRecycler;

  @NonNull public final RecyclerView secondRecycler;

  @NonNull public final View dividerTwo;

  @NonNull public final TextView priceText;

  @NonNull public final TextView descriptionText;

  @NonNull public final LinearLayout actionsLayout;

  @NonNull public final RecyclerView itemsRecycler;

  @NonNull public final ImageView closeImage;

  @NonNull public final TextView footerText;

  @NonNull public final View footerDivider;

  @NonNull public final TextView badgeText;

  @NonNull public final ImageView badgeImage;

  @NonNull public final TextView countText;

  @NonNull public final TextView totalText;

  public PayPageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BannerView bannerView,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView firstCard,
      @NonNull MaterialCardView secondCard, @NonNull Layer layer,
      @NonNull ShapeableImageView avatarImage, @NonNull Group group,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView titleText, @NonNull LottieAnimationView animationView,
      @NonNull RadioButton firstRadio, @NonNull View divider, @NonNull RadioButton secondRadio,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView secondRecycler, @NonNull View dividerTwo,
      @NonNull TextView priceText, @NonNull TextView descriptionText,
      @NonNull LinearLayout actionsLayout, @NonNull RecyclerView itemsRecycler,
      @NonNull ImageView closeImage, @NonNull TextView footerText, @NonNull View footerDivider,
      @NonNull TextView badgeText, @NonNull ImageView badgeImage, @NonNull TextView countText,
      @NonNull TextView totalText) {
    this.rootLayout = rootLayout;
    this.bannerView = bannerView;
    this.contentLayout = contentLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.layer = layer;
    this.avatarImage = avatarImage;
    this.group = group;
    this.scrollView = scrollView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.animationView = animationView;
    this.firstRadio = firstRadio;
    this.divider = divider;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.dividerTwo = dividerTwo;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.actionsLayout = actionsLayout;
    this.itemsRecycler = itemsRecycler;
    this.closeImage = closeImage;
    this.footerText = footerText;
    this.footerDivider = footerDivider;
    this.badgeText = badgeText;
    this.badgeImage = badgeImage;
    this.countText = countText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
