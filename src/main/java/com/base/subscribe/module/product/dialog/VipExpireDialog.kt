/*
 * Shows a renewal dialog with a theme-styled card, a three-column grid of features, a subscribe
 * button, an ad button or an ad-limit notice, and a close icon. onCreate reads styling from the
 * theme into fields, onCreateView looks up the views and builds viewBinding, and onViewCreated
 * fills the feature list, applies the stored styling and product text, and then wires the three
 * click handlers. The public setters store their value in a field and also update the view once
 * viewBinding exists, so they work before or after the dialog is shown. The pay channel config
 * given to newInstance goes into a shared default, which payChanelConfig returns.
 */
package com.base.subscribe.module.product.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.AdCallback
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.dialog.BaseSubDialog
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.internal.e_2
import app.subscribe.ui.AdButtonClickListener
import app.subscribe.ui.ExpireDialogClickLambda
import app.subscribe.ui.FeatureListAdapter
import app.subscribe.ui.GridDividerDecoration
import app.subscribe.ui.PayChannelConfigDefaults
import app.subscribe.ui.ToolbarBackground
import app.subscribe.ui.VipExpireCloseListener
import app.subscribe.ui.VipExpireDialogBinding

/**
 * 引导续订的弹窗
 */
class VipExpireDialog : BaseSubDialog() {

    // 主题样式 必传参数
    var themeStyle: Int = R.style.SubExpireDialog

    // 特权列表 非必传
    private val features: MutableList<FeatureInfo> = mutableListOf()

    /**
     * initTheme fills these styling fields and setThemeStyle copies them onto the views, so the
     * theme values reach the screen only through onViewCreated.
     */
    private var closeIcon: Drawable? = null
    private var background: Int = Color.WHITE
    private var titleColor: Int = Color.BLACK
    private var featureTitleTextColor: Int = Color.BLACK
    private var featureItemTextColor: Int = Color.BLACK
    private var featureLeftIcon: Drawable? = null
    private var featureRightIcon: Drawable? = null
    private var featureFooterTextColor: Int = Color.BLACK
    private var featureFooterLineBackground: Drawable? = null
    private var adSubButtonBackground: Drawable? = null
    private var adSubButtonTextColor: Int = Color.WHITE
    private var adButtonBackground: Drawable? = null
    private var adButtonTextColor: Int = Color.WHITE
    /**
     * The setter stores the text even before the view exists, and setThemeStyle applies it later.
     * initTheme takes the theme text only while this is blank, so text set by a caller before
     * onCreate is kept.
     */
    var adButtonText: String = ""
        set(value) {
            field = value
            if (!::viewBinding.isInitialized) return
            viewBinding.tvAdButton.text = value
        }
    private var adLimitTextColor: Int = Color.BLACK

    /**
     * Same rule as adButtonText: stored first, pushed to tvAdLimit only once the binding exists,
     * and replaced by the theme text only when blank.
     */
    var adLimitText: String = ""
        set(value) {
            field = value
            if (!::viewBinding.isInitialized) return
            viewBinding.tvAdLimit.text = value
        }

    var adCallback: AdCallback? = null

    /**
     * Records whether the limit notice or the ad button is showing, so setThemeStyle can restore
     * that choice when the view is built after showAdLimitText or showAdButtonObtain was called.
     */
    private var isAdLimit: Boolean = false

    /**
     * Built once and then reused, so a rebuilt view gets the same adapter, still holding the item
     * text color read when it was first created.
     */
    private var adapter: FeatureListAdapter? = null

    private lateinit var viewBinding: VipExpireDialogBinding

    private fun initFeatureList() {
        setLayoutManager()
        if (adapter == null) {
            // The adapter receives the dialog's own features list object, which setFeatureData
            // refills in place before it notifies.
            adapter = FeatureListAdapter(featureItemTextColor, features)
        }
        viewBinding.featureList.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the theme fields are ready when setThemeStyle runs
        // in onViewCreated.
        initTheme()
    }

    private fun initTheme() {
        // When context is null, ta is null and every field keeps its initial value. A missing
        // drawable attribute falls back to a solid color drawable, or to the bundled close icon,
        // and a missing color falls back to the given default.
        val ta = context?.theme?.obtainStyledAttributes(themeStyle, R.styleable.SubExpireDialog)
        ta?.apply {
            closeIcon = getDrawable(R.styleable.SubExpireDialog_closeIcon)
                ?: AppCompatResources.getDrawable(requireContext(), com.base.subscribe.R.drawable.sub_vip_mult_close)
            background = getColor(R.styleable.SubExpireDialog_contentBackground, Color.WHITE)
            // The theme title color replaces titleColor only when it still holds the default
            // black, so a color set earlier wins over the theme.
            if (titleColor == Color.BLACK) {
                titleColor = getColor(R.styleable.SubExpireDialog_titleColor, Color.BLACK)
            }
            featureTitleTextColor = getColor(R.styleable.SubExpireDialog_featureTitleTextColor, Color.BLACK)
            featureItemTextColor = getColor(R.styleable.SubExpireDialog_featureItemTextColor, Color.BLACK)
            featureLeftIcon = getDrawable(R.styleable.SubExpireDialog_featureLeftIcon) ?: ColorDrawable(Color.BLACK)
            featureRightIcon = getDrawable(R.styleable.SubExpireDialog_featureRightIcon) ?: ColorDrawable(Color.BLACK)
            featureFooterTextColor = getColor(R.styleable.SubExpireDialog_featureFooterTextColor, Color.BLACK)
            featureFooterLineBackground = getDrawable(R.styleable.SubExpireDialog_featureFooterLineBackground) ?: ColorDrawable(Color.BLACK)

            adSubButtonBackground = getDrawable(R.styleable.SubExpireDialog_adSubButtonBackground) ?: ColorDrawable(Color.BLUE)
            adSubButtonTextColor = getColor(R.styleable.SubExpireDialog_adSubButtonTextColor, Color.WHITE)
            adButtonBackground = getDrawable(R.styleable.SubExpireDialog_adButtonBackground) ?: ColorDrawable(Color.BLUE)
            adButtonTextColor = getColor(R.styleable.SubExpireDialog_adButtonTextColor, Color.WHITE)
            if(adButtonText.isBlank()){
                // This goes through the setter, which returns early because viewBinding is not yet
                // set when onCreate runs.
                adButtonText = getString(R.styleable.SubExpireDialog_adButtonText) ?: ""
            }
            adLimitTextColor = getColor(R.styleable.SubExpireDialog_adLimitTextColor, Color.BLACK)
            if(adLimitText.isBlank()) {
                adLimitText = getString(R.styleable.SubExpireDialog_adLimitText) ?: ""
            }
        }
        // The TypedArray is recycled only after every attribute has been read.
        ta?.recycle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.dialog_vip_expire, container, false)
        // Look up every required child view; missingId holds the id of the view being looked up
        var missingId = R.id.bottom_notice
        // A lookup that returns null leaves this block early while missingId still names that
        // view, so the throw below reports it. For example, a layout without tv_ad_limit fails
        // with that id's resource name. Views looked up only to confirm they exist are not kept.
        run bind@{
            ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, missingId) ?: return@bind
            missingId = R.id.bt_sub
            val btSub = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.button_area
            ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, missingId) ?: return@bind
            missingId = R.id.content_box
            val contentBox = ViewBindings.findChildViewById<CardView>(rootView, missingId) ?: return@bind
            missingId = R.id.feature_list
            val featureList = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: return@bind
            missingId = R.id.feature_title
            ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, missingId) ?: return@bind
            missingId = R.id.iv_feature_left
            val ivFeatureLeft = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind
            missingId = R.id.iv_feature_right
            val ivFeatureRight = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind
            missingId = R.id.line_left
            val lineLeft = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = R.id.line_right
            val lineRight = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = R.id.tv_ad_button
            val tvAdButton = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.tv_ad_limit
            val tvAdLimit = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.tv_feature_title
            val tvFeatureTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.tv_reward_vip
            val tvRewardVip = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind
            missingId = R.id.vipExitIvClose
            val vipExitIvClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind
            // The cast requires the layout's root element to be a ConstraintLayout.
            val root = rootView as ConstraintLayout
            viewBinding = VipExpireDialogBinding(
                root, btSub, contentBox, featureList, ivFeatureLeft, ivFeatureRight,
                lineLeft, lineRight, tvAdButton, tvAdLimit, tvFeatureTitle,
                tvRewardVip, tvTitle, vipExitIvClose
            )
            return root
        }
        // This line is reached only when one of the lookups above failed.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These steps need viewBinding, which onCreateView has just set. The styling and product
        // text are applied before the click handlers are attached.
        initFeatureList()
        setThemeStyle()
        setProductData()

        // The subscribe button, the ad button and the close icon each get their own handler object
        // that holds this dialog.
        e_2.p(viewBinding.btSub, ExpireDialogClickLambda(this, 0))

        e_2.p(viewBinding.tvAdButton, AdButtonClickListener(this))

        e_2.p(viewBinding.vipExitIvClose, VipExpireCloseListener(this))
    }

    /**
     * Replaces the list contents in place. Before the view exists the data is only stored, and
     * initFeatureList shows it later.
     */
    fun setFeatureData(features: List<FeatureInfo>) {
        this.features.clear()
        this.features.addAll(features)

        if (!::viewBinding.isInitialized) return

        // The grid layout and dividers are rebuilt only when the binding exists, which the check
        // above ensures.
        setLayoutManager()

        adapter?.notifyDataSetChanged()
    }

    fun setTitleTextColor(titleColor: Int) {
        this.titleColor = titleColor
        if (!::viewBinding.isInitialized) return
        viewBinding.tvTitle.setTextColor(titleColor)
    }

    // 显示广告观看奖励
    fun showAdButtonObtain() {
        // The flag is set before the binding check, so the choice is kept when the view does not
        // exist yet.
        isAdLimit = false
        if (!::viewBinding.isInitialized) return
        viewBinding.tvAdLimit.visibility = View.GONE
        viewBinding.tvAdButton.visibility = View.VISIBLE
    }

    // 显示广告限制(已达上限)
    fun showAdLimitText() {
        isAdLimit = true
        if (!::viewBinding.isInitialized) return
        viewBinding.tvAdLimit.visibility = View.VISIBLE
        viewBinding.tvAdButton.visibility = View.GONE
    }

    private fun setLayoutManager() {
        context?.let {
            val gridDrawable = ToolbarBackground(it).apply {
                lineWidth = e_2.b(10)
                background = ColorDrawable(Color.TRANSPARENT)
            }
            val divider = GridDividerDecoration(gridDrawable)
            // The count is read once when the range is built, and each pass removes index 0. All
            // existing decorations are removed, so repeated calls leave exactly one divider.
            for (i in 0 until viewBinding.featureList.itemDecorationCount) {
                viewBinding.featureList.removeItemDecorationAt(0)
            }
            viewBinding.featureList.addItemDecoration(divider)
        }
        // SPAN gives three columns. This runs even when context is null, unlike the divider block
        // above.
        val layoutManager = GridLayoutManager(context, SPAN)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        viewBinding.featureList.layoutManager = layoutManager
    }

    private fun setProductData() {
        // Uses the button text of exitProduct from the base class when present, otherwise the
        // default subscribe string.
        viewBinding.btSub.text = exitProduct?.external?.btnText ?: getString(R.string.string_sub_at_once)
    }

    private fun setThemeStyle() {
        viewBinding.contentBox.setCardBackgroundColor(background)
        viewBinding.tvTitle.setTextColor(titleColor)
        viewBinding.vipExitIvClose.setImageDrawable(closeIcon)
        viewBinding.ivFeatureLeft.setImageDrawable(featureLeftIcon)
        viewBinding.ivFeatureRight.setImageDrawable(featureRightIcon)
        viewBinding.tvFeatureTitle.setTextColor(featureTitleTextColor)
        viewBinding.tvRewardVip.setTextColor(featureFooterTextColor)
        viewBinding.lineLeft.background = featureFooterLineBackground
        viewBinding.lineRight.background = featureFooterLineBackground

        viewBinding.btSub.background = adSubButtonBackground
        viewBinding.btSub.setTextColor(adSubButtonTextColor)
        viewBinding.tvAdButton.background = adButtonBackground
        viewBinding.tvAdButton.setTextColor(adButtonTextColor)
        viewBinding.tvAdButton.text = adButtonText
        viewBinding.tvAdLimit.setTextColor(adLimitTextColor)
        viewBinding.tvAdLimit.text = adLimitText

        // Exactly one of the ad button and the limit text is visible, as chosen by isAdLimit.
        viewBinding.tvAdButton.visibility = if (isAdLimit) View.GONE else View.VISIBLE
        viewBinding.tvAdLimit.visibility = if (isAdLimit) View.VISIBLE else View.GONE
    }

    override fun bingPage(): String {
        // The page key from PaySdkManager that identifies this dialog.
        return PaySdkManager.PAGE_EXIT_DIALOG
    }

    fun getPayChannel(): Int {
        // Falls back to 1 when exitProduct, its sku or its payChannel is null.
        return exitProduct?.sku?.payChannel ?: 1
    }

    fun isShowing(): Boolean {
        // Returns false when there is no Dialog yet or it is not showing.
        return dialog?.isShowing == true
    }

    @Keep
    companion object {
        const val SPAN = 3

        @JvmStatic
        fun newInstance(source: String, payChanelConfig: PayChanelConfig = PayChanelConfig(mutableListOf(0, 1))): VipExpireDialog {
            val config = PayChannelConfigDefaults.defaultConfig
            // This writes into a shared default, so the latest newInstance call decides what
            // payChanelConfig returns for every instance.
            PayChannelConfigDefaults.defaultConfig = payChanelConfig
            return VipExpireDialog().apply {
                arguments = Bundle().apply {
                    // The source string is passed in the fragment arguments under the key
                    // "source".
                    putString("source", source)
                }
            }
        }
    }

    override fun payChanelConfig(): PayChanelConfig {
        return PayChannelConfigDefaults.defaultConfig
    }
}
