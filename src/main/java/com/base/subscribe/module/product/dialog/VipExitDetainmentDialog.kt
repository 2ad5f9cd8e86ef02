package com.base.subscribe.module.product.dialog

import androidx.fragment.app.DialogFragment
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.module.web.WebClientActivity

/**
 * The retention dialog shown on leaving the VIP page. Its protocol links open the VIP service and
 * auto-renewal protocols that the pages' theme names.
 */
class VipExitDetainmentDialog : DialogFragment() {

    private fun protocolUrl(attr: Int): String =
        requireContext().theme.obtainStyledAttributes(SubInitManager.subConfig.themeRes, R.styleable.SubscribeTheme)
            .run { getString(attr).orEmpty().also { recycle() } }

    fun clickproRenewal() = WebClientActivity.start(
        context, protocolUrl(R.styleable.SubscribeTheme_vipRenewalProtocol), getString(R.string.string_protocol_renewal)
    )

    fun clickProService() = WebClientActivity.start(
        context, protocolUrl(R.styleable.SubscribeTheme_vipServiceProtocol), getString(R.string.string_protocol_vip_service)
    )
}
