/*
 * Shows the subscription renewal management screen: a header with the user's name, avatar and VIP
 * status, and two pages, auto-renewal and open records, switched by a radio group instead of
 * swiping. The static launch method records the theme for the cancel-renewal dialog in the
 * companion and starts the activity. onCreate looks up each required view, builds the binding,
 * then runs initView, parseViewpager and initData in that order. All three helpers read mBinding,
 * so none may run before the binding is assigned.
 */
package com.base.subscribe.module.renewal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import com.base.subscribe.widget.StatusBar
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import app.subscribe.ui.DateFormatCache
import app.subscribe.ui.FragmentListAdapter
import app.subscribe.ui.RenewalManagerBinding
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.internal.e_2

class RenewalManagerActivity : AppCompatActivity() {

    /**
     * Assigned only inside the lookup block in onCreate; any access before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: RenewalManagerBinding
    @Keep
    companion object {

        private const val EXTRA_THEME = "theme"

        /**
         * 取消续订弹窗的theme
         */
        var cancelRenewalDialogTheme: Int = R.style.CancelRenewalDialog

        /**
         * 启动续期管理页面
         * @param context 上下文
         * @param theme 取消订阅弹窗的theme
         */
        @JvmStatic
        fun launch(
            context: Context,
            theme: Int = R.style.CancelRenewalDialog
        ) {
            // The theme is kept in a companion field, not an Intent extra, so it is shared across
            // the process and the most recent launch call wins.
            cancelRenewalDialogTheme = theme
            ContextCompat.startActivity(
                context,
                Intent(context, RenewalManagerActivity::class.java),
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent, so the root is attached only later by setContentView.
        val view = layoutInflater.inflate(R.layout.activity_renewal_manager, null, false)
        // 逐个查找布局中必需的控件，缺失时抛出异常
        var id = R.id.appbar_layout
        // The do/while(false) block is a breakable scope. Each failed lookup breaks out with id
        // still holding the ID that was missing, and the throw after the loop reports that ID. For
        // example, if tv_vip_state is absent, every earlier lookup succeeds, id is
        // R.id.tv_vip_state, and the exception names that resource.
        bind@ do {
            // Views checked with == null must exist in the layout, but they are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<AppBarLayout>(view, id) == null) break@bind
            id = R.id.back
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@bind
            id = R.id.iv_person_img
            val ivPersonImg = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: break@bind
            id = R.id.ivPlaceHolder
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@bind
            id = R.id.ivRenewalTopLeft
            val ivRenewalTopLeft = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@bind
            id = R.id.ivRenewalTopRight
            val ivRenewalTopRight = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@bind
            id = R.id.iv_sub_vip_bg
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@bind
            id = R.id.ivSubVipTag
            val ivSubVipTag = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@bind
            id = R.id.rbAutoRenewal
            if (ViewBindings.findChildViewById<RadioButton>(view, id) == null) break@bind
            id = R.id.rbOpenRecord
            if (ViewBindings.findChildViewById<RadioButton>(view, id) == null) break@bind
            id = R.id.rgRenewalPage
            val rgRenewalPage = ViewBindings.findChildViewById<RadioGroup>(view, id) ?: break@bind
            id = R.id.status_view
            if (ViewBindings.findChildViewById<StatusBar>(view, id) == null) break@bind
            id = R.id.tv_person_name
            val tvPersonName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@bind
            id = R.id.tv_renewal_manager_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) break@bind
            id = R.id.tv_vip_state
            val tvVipState = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@bind
            id = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: break@bind

            // The root is cast to ConstraintLayout, so the layout's root element must be that type
            // or this line throws ClassCastException.
            mBinding = RenewalManagerBinding(
                view as ConstraintLayout,
                back,
                ivPersonImg,
                ivRenewalTopLeft,
                ivRenewalTopRight,
                ivSubVipTag,
                rgRenewalPage,
                tvPersonName,
                tvVipState,
                viewPager
            )
            // This call comes before setContentView and uses the window with false.
            e_2.s(window, false)
            setContentView(mBinding.root)
            // initView attaches listeners first. parseViewpager then gives the pager its adapter,
            // and initData fills the header.
            initView()
            parseViewpager()
            initData()
            // Returning here skips the throw, which runs only after a break.
            return
        } while (false)
        // getResourceName gives the qualified package:type/name form of the missing ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private fun initData() {
        // When getUserInfo returns null, the name and avatar views keep whatever the layout
        // defines.
        e_2.f().getUserInfo()?.let { userInfo ->
            mBinding.tvPersonName.text =
                if (userInfo.nickName.isNullOrBlank()) getString(R.string.string_visitor) else userInfo.nickName

            // The request is bound to this activity's lifecycle. The default avatar shows both
            // while the image loads and when loading fails.
            Glide.with(this@RenewalManagerActivity)
                .load(userInfo.avatar)
                .placeholder(R.drawable.icon_default_user)
                .error(R.drawable.icon_default_user)
                .into(mBinding.ivPersonImg)
        }
        // VIP status comes from UserManager, while the expiry value comes from a separate store
        // through e_2.f(), so the two can disagree.
        if (checkIsVip()) {
            mBinding.ivSubVipTag.visibility = View.VISIBLE
            // 设置续费管理到期时间
            e_2.f().getLong("key_vip_finish_at", 0L).let {
                if (it == -1L) {//永久
                    mBinding.tvVipState.text = getString(R.string.str_vip_forever)
                } else if (it > 0) {
                    mBinding.tvVipState.text =
                        getString(
                            R.string.str_vip_finish_time_info,
                            DateFormatCache.formatDate("yyyy-MM-dd", it)
                        )
                }
            }
        } else {
            // For non-VIP users the tag is removed from layout (GONE) rather than just hidden.
            mBinding.ivSubVipTag.visibility = View.GONE
            mBinding.tvVipState.text = getString(R.string.str_no_vip)
        }
    }

    private fun checkIsVip(): Boolean {
        return UserManager.isVip()
    }

    private fun initView() {

        //关闭滑动viewpager2
        mBinding.viewPager.isUserInputEnabled = false
        //返回点击
        mBinding.back.setOnClickListener {
            // Closes only this activity. No result is returned to the caller.
            finish()
        }
        //切换按钮，开通记录、自动续费
        mBinding.rgRenewalPage.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Page index 0 must match the first fragment added in parseViewpager. Passing
                // false jumps to the page without a scroll animation.
                R.id.rbAutoRenewal -> { // 自动续费
                    mBinding.ivRenewalTopLeft.visibility = View.VISIBLE
                    mBinding.ivRenewalTopRight.visibility = View.GONE
                    mBinding.viewPager.setCurrentItem(0, false)
                }

                // Index 1 is the second fragment, OpenRecordFrag.
                R.id.rbOpenRecord -> { // 开通记录
                    mBinding.ivRenewalTopLeft.visibility = View.GONE
                    mBinding.ivRenewalTopRight.visibility = View.VISIBLE
                    mBinding.viewPager.setCurrentItem(1, false)
                }
            }
        }
    }

    private fun parseViewpager() {
        // The order of add calls sets the page indices used by the radio listener in initView.
        val fragmentList: ArrayList<Fragment> = ArrayList<Fragment>().apply {
            add(AutoRenewalFrag())//自动续期
            add(OpenRecordFrag())//开通记录
        }
        // The activity is passed as the adapter's host, and the adapter is given the two fragments
        // in list order.
        val fragmentAdapter = FragmentListAdapter(this, fragmentList)
        mBinding.viewPager.adapter = fragmentAdapter

    }

}
