/*
 * Fills the settings header of a SubFeatureFragment from user info. A non-null user gets an avatar
 * loaded through Glide and a nickname. It also gets a VIP expiry line and logo, plus a
 * renewal-manager link, all decided by UserManager login and VIP state rather than by fields of
 * info. A null user falls back to visitor text with no VIP details.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SubFeatureFragment
import com.bumptech.glide.Glide

class UserInfoBinder(private val fragment: SubFeatureFragment):(UserInfo?)->Unit {
    /**
     * Runs inside fragment, so viewBinding, context and getString refer to the fragment.
     */
    override fun invoke(info: UserInfo?) = fragment.run {
        info?.let {
            // The avatar is skipped when the fragment has no context, while the text fields below
            // are still filled.
            context?.let { ctx ->
                Glide.with(ctx).load(it.avatar).placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar).into(viewBinding.ivSettingUserAvatar)
            }
            if (UserManager.isLogin()) {
                if (it.nickName.isNullOrBlank()) {
                    viewBinding.tvSettingUserNick.text =
                        getString(R.string.string_no_nickname_str)
                } else {
                    viewBinding.tvSettingUserNick.text = it.nickName
                }
            } else {
                // A logged-out user is shown as a visitor, with up to five characters of name
                // appended.
                if (it.name.isNullOrBlank()) {
                    viewBinding.tvSettingUserNick.text = getString(R.string.string_visitor)
                } else {
                    // Only the first five characters are kept: name "abcdefgh" gives the visitor
                    // string followed by "_abcde".
                    val simpleName = if (it.name.length > 5) it.name.substring(0, 5) else it.name
                    viewBinding.tvSettingUserNick.text =
                        "${getString(R.string.string_visitor)}_$simpleName"
                }
            }
            if (UserManager.isVip()) {
                when {
                    // An expiry of -1 shows the forever text, and a positive expiry shows its
                    // yyyy-MM-dd date. Zero or another negative value leaves the previous text in
                    // place while the logo is still shown.
                    it.vipExpireTimeTimestamp == -1L -> {
                        viewBinding.tvSettingVipTime.text =
                            getString(R.string.string_vip_forever)
                    }
                    it.vipExpireTimeTimestamp > 0 -> {
                        viewBinding.tvSettingVipTime.text =
                            getString(R.string.string_vip_expired, TimeUtil.getFormatDate("yyyy-MM-dd", it.vipExpireTimeTimestamp))
                    }
                }
                viewBinding.ivVipLogo.visibility = View.VISIBLE
            } else {
                viewBinding.ivVipLogo.visibility = View.GONE
                viewBinding.tvSettingVipTime.text = getString(R.string.string_not_yet_vip)
            }
            // The manager link shows only for VIPs who are not forever VIPs, and its click
            // listener is replaced on every bind.
            viewBinding.tvVipManager.visibility = if (UserManager.isVip() && !UserManager.isForeverVip()) View.VISIBLE else View.GONE
            viewBinding.tvVipManager.setOnClickListener { context?.let { ctx -> RenewalManagerActivity.launch(ctx) } }
        }?:let {
            viewBinding.tvSettingUserNick.text = getString(R.string.string_visitor)
            viewBinding.tvSettingVipTime.text = getString(R.string.string_not_yet_vip)
            viewBinding.tvVipManager.visibility = View.GONE
        }
    }
}
