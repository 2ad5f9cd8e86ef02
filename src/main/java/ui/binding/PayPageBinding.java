/*
 * Holds the views of a ConstraintLayout page with a banner, user info, description cards with
 * lists, pay-channel radio buttons, a subscription list and notice texts. Every field is filled
 * only through the constructor; there is no inflate or id lookup in this class, so the caller must
 * supply views that belong to the given root. All fields are final, so rebuilding the page needs a
 * new instance.
 */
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

public final class PayPageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final BannerView banner;

  @NonNull public final ConstraintLayout clBottom;

  @NonNull public final MaterialCardView cvRegularDesc;

  @NonNull public final MaterialCardView cvVipDesc;

  /**
   * Layer is a ConstraintLayout helper that applies rotation, scale, translation and background
   * across the views it references, not a container holding children.
   */
  @NonNull public final Layer loginLayer;

  @NonNull public final ShapeableImageView ivAvatar;

  /**
   * A ConstraintLayout Group pushes its visibility onto the views it references.
   */
  @NonNull public final Group groupNormalBg;

  /**
   * A NestedScrollView may hold only one direct child, so anything added to it must go inside that
   * child.
   */
  @NonNull public final NestedScrollView scrollView;

  @NonNull public final ConstraintLayout payChannelArea;

  @NonNull public final TextView tvProtocol;

  @NonNull public final LottieAnimationView plan3Lot;

  @NonNull public final RadioButton rbAliPay;

  @NonNull public final View rbPayLine;

  @NonNull public final RadioButton rbWxPay;

  @NonNull public final RadioGroup rgPayWay;

  @NonNull public final RecyclerView rvRegularDesc;

  @NonNull public final RecyclerView rvVipDesc;

  @NonNull public final View statusBar;

  @NonNull public final TextView subBtPay;

  @NonNull public final TextView subBtPayTip;

  @NonNull public final LinearLayout subChannelTipLayout;

  @NonNull public final RecyclerView subRecyclerView;

  /**
   * Typed as ImageView, which has no checked state of its own, so any on or off state has to be
   * kept outside this view.
   */
  @NonNull public final ImageView subRenewalCheckBox;

  @NonNull public final TextView subRenewalNotice;

  @NonNull public final View titleBar;

  @NonNull public final TextView tvUserDesc;

  @NonNull public final ImageView userVipIcon;

  @NonNull public final TextView userName;

  @NonNull public final TextView userSubManager;

  /**
   * Thirty positional arguments, many sharing TextView, RecyclerView, View or ImageView types.
   * Swapping two of them compiles but binds the wrong view, so keep the order matching the fields.
   */
  public PayPageBinding(@NonNull ConstraintLayout root,
      @NonNull BannerView banner,
      @NonNull ConstraintLayout clBottom, @NonNull MaterialCardView cvRegularDesc,
      @NonNull MaterialCardView cvVipDesc, @NonNull Layer loginLayer,
      @NonNull ShapeableImageView ivAvatar, @NonNull Group groupNormalBg,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout payChannelArea,
      @NonNull TextView tvProtocol, @NonNull LottieAnimationView plan3Lot,
      @NonNull RadioButton rbAliPay, @NonNull View rbPayLine, @NonNull RadioButton rbWxPay,
      @NonNull RadioGroup rgPayWay, @NonNull RecyclerView rvRegularDesc,
      @NonNull RecyclerView rvVipDesc, @NonNull View statusBar,
      @NonNull TextView subBtPay, @NonNull TextView subBtPayTip,
      @NonNull LinearLayout subChannelTipLayout, @NonNull RecyclerView subRecyclerView,
      @NonNull ImageView subRenewalCheckBox, @NonNull TextView subRenewalNotice, @NonNull View titleBar,
      @NonNull TextView tvUserDesc, @NonNull ImageView userVipIcon, @NonNull TextView userName,
      @NonNull TextView userSubManager) {
    this.root = root;
    this.banner = banner;
    this.clBottom = clBottom;
    this.cvRegularDesc = cvRegularDesc;
    this.cvVipDesc = cvVipDesc;
    this.loginLayer = loginLayer;
    this.ivAvatar = ivAvatar;
    this.groupNormalBg = groupNormalBg;
    this.scrollView = scrollView;
    this.payChannelArea = payChannelArea;
    this.tvProtocol = tvProtocol;
    this.plan3Lot = plan3Lot;
    this.rbAliPay = rbAliPay;
    this.rbPayLine = rbPayLine;
    this.rbWxPay = rbWxPay;
    this.rgPayWay = rgPayWay;
    this.rvRegularDesc = rvRegularDesc;
    this.rvVipDesc = rvVipDesc;
    this.statusBar = statusBar;
    this.subBtPay = subBtPay;
    this.subBtPayTip = subBtPayTip;
    this.subChannelTipLayout = subChannelTipLayout;
    this.subRecyclerView = subRecyclerView;
    this.subRenewalCheckBox = subRenewalCheckBox;
    this.subRenewalNotice = subRenewalNotice;
    this.titleBar = titleBar;
    this.tvUserDesc = tvUserDesc;
    this.userVipIcon = userVipIcon;
    this.userName = userName;
    this.userSubManager = userSubManager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
