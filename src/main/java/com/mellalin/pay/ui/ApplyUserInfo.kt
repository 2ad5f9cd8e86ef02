/*
 * Fills the pay page header from a user and the current subscribe info, then decides whether
 * products may be bought. The extension first suspends on the subscribe query and returns early if
 * the fragment is no longer added, so every later view, context and activity access runs only
 * while attached. The result sets the host activity's isRenewal flag and the fragment's
 * canBuyProduct. It then emits haveProduct combined with canBuyProduct into canShowProductGroup.
 */
package com.mellalin.pay.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.tools.pay.entity.User
import com.mellalin.base.utils.DensityUtils
import com.mellalin.base.utils.log.LogHelper
import com.mellalin.pay.PayHelper
import com.mellalin.pay.R
import kotlinx.coroutines.launch
import ui.binding.PayPageBinding

suspend fun SubMultiProductsFragment.applyUserInfo(user: User?, binding: PayPageBinding) {
    val subscribeInfo = PayHelper.querySubscribeInfo()
    if (!isAdded) return
    Glide.with(this).load(user?.avatar).placeholder(R.mipmap.sub_default_header).into(binding.ivAvatar)
    LogHelper.i("PaySdk", "--sub info ::: ${subscribeInfo?.toString()}")
    val username = user?.let {
        with(PayHelper) { user.getUsername(requireContext()) }
    }
    binding.userName.text = username
    val vipTimeStr = user?.let { with(PayHelper) { user.getVipTimeDesc(requireContext(), subscribeInfo != null && subscribeInfo.isOnSubscribe()) } }
    binding.tvUserDesc.text = vipTimeStr

    val isVip = user != null && user.isVip
    binding.userVipIcon.visibility = if (isVip) View.VISIBLE else View.GONE
    if (isVip) {
        binding.tvUserDesc.setTextColor(Color.parseColor("#FFC72F"))
        binding.tvUserDesc.setTypeface(null, Typeface.BOLD)
    } else {
        binding.tvUserDesc.setTextColor(Color.WHITE)
        binding.tvUserDesc.setTypeface(null, Typeface.NORMAL)
    }

    // The manager row shows only for a VIP whose subscribe info has both nextTime and amount; that
    // visibility then picks the description's top margin below.
    binding.userSubManager.visibility = if (isVip && subscribeInfo != null && subscribeInfo.nextTime != null && subscribeInfo.amount != null) View.VISIBLE else View.GONE
    val param = binding.tvUserDesc.layoutParams as ConstraintLayout.LayoutParams
    param.topMargin = if (binding.userSubManager.visibility == View.VISIBLE) DensityUtils.dpToPx(requireContext(), 1.67f) else DensityUtils.dpToPx(requireContext(), 5.33f)
    binding.tvUserDesc.layoutParams = param
    (requireActivity() as SubMultiProductsActivity).isRenewal = subscribeInfo != null && subscribeInfo.renewalStatus == 1

    // Buying is blocked for a VIP who is a forever VIP or whose renewalStatus is 1; a null user or
    // a non-VIP can always buy.
    canBuyProduct = !(user != null && user.isVip && (user.isForeverVip || (subscribeInfo != null && subscribeInfo.renewalStatus == 1)))

    // emit may suspend, so it runs in its own coroutine on the fragment's lifecycle scope instead
    // of holding up this function.
    lifecycleScope.launch {
        canShowProductGroup.emit(haveProduct && canBuyProduct)
    }

}
