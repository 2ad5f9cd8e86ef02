/*
 * ViewBinding for a product purchase screen. It stores references to the screen's views in public
 * final fields, each set once by the single constructor, and exposes rootView as the root. It does
 * no inflation or view lookup itself, so whoever builds it must pass every view already found in
 * the layout.
 */
package app.subscribe.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.base.subscribe.widget.SubLottieView;
import com.base.subscribe.widget.banner.indictor.BannerIndicator;

public final class ProductPageBinding implements ViewBinding {
    public final AppCompatCheckBox agreeCheckBox;
    /**
     * The indicator's dots list is resized and refreshed by BannerPageSelectionListener when a dot
     * is passed.
     */
    public final BannerIndicator bannerIndicator;
    public final ConstraintLayout bottomContainer;
    public final AppCompatImageView closeButton;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView countDownText;
    public final AppCompatTextView discountText;
    /**
     * The six numbered dividers and footerDivider are typed only as View, so callers can change
     * their visibility or layout params but nothing type-specific.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider6;
    public final AppCompatTextView footerText;
    public final View footerDivider;
    /**
     * The month, year, forever and lifetime radio buttons are held apart from payGroup. This
     * binding does not record which RadioGroup, if any, contains them.
     */
    public final RadioButton foreverRadio;
    public final RadioButton lifetimeRadio;
    public final SubLottieView lottieView;
    public final RadioButton monthRadio;
    public final AppCompatTextView originalPriceText;
    /**
     * The binding attaches no adapter or page callback to the pager; callers do that.
     */
    public final ViewPager2 pager;
    public final AppCompatTextView priceText;
    public final ConstraintLayout priceLayout;
    /**
     * No adapter or layout manager is set here.
     */
    public final RecyclerView productList;
    public final AppCompatImageView promoIcon;
    public final AppCompatTextView promoText;
    /**
     * This is the view returned from getRoot, not contentLayout, even though both are
     * ConstraintLayouts.
     */
    public final ConstraintLayout rootView;
    public final RadioGroup payGroup;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView skipIcon;
    public final AppCompatTextView titleText;
    public final LinearLayout vipLayout;
    public final RadioButton yearRadio;

    /**
     * Parameters come in a different order from the field declarations, from rootView first to
     * countDownText last, and many share a type, such as the seven plain Views and the many
     * AppCompatTextViews. Swapped arguments therefore still compile, so match each one by name
     * when editing a call.
     */
    public ProductPageBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, AppCompatImageView closeButton, AppCompatTextView titleText, AppCompatCheckBox agreeCheckBox,
                              ConstraintLayout bottomContainer, BannerIndicator bannerIndicator, AppCompatImageView skipIcon, View divider1, ConstraintLayout priceLayout,
                              View divider2, LinearLayout vipLayout, RadioButton monthRadio, View divider3, RadioButton yearRadio, RadioButton foreverRadio, RadioButton lifetimeRadio,
                              RecyclerView productList, View divider4, View divider5, RadioGroup payGroup, View divider6, SubLottieView lottieView, AppCompatTextView promoText,
                              AppCompatImageView promoIcon, AppCompatTextView priceText, AppCompatTextView originalPriceText, AppCompatTextView discountText,
                              AppCompatTextView subtitleText, AppCompatTextView footerText, ViewPager2 pager, View footerDivider, AppCompatTextView countDownText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.agreeCheckBox = agreeCheckBox;
        this.bottomContainer = bottomContainer;
        this.bannerIndicator = bannerIndicator;
        this.skipIcon = skipIcon;
        this.divider1 = divider1;
        this.priceLayout = priceLayout;
        this.divider2 = divider2;
        this.vipLayout = vipLayout;
        this.monthRadio = monthRadio;
        this.divider3 = divider3;
        this.yearRadio = yearRadio;
        this.foreverRadio = foreverRadio;
        this.lifetimeRadio = lifetimeRadio;
        this.productList = productList;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.payGroup = payGroup;
        this.divider6 = divider6;
        this.lottieView = lottieView;
        this.promoText = promoText;
        this.promoIcon = promoIcon;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.pager = pager;
        this.footerDivider = footerDivider;
        this.countDownText = countDownText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
