/*
 * Reads the auto-renewal switch state and posts it to autoRenewalState, preferring the queried
 * package config over the locally held pay config.
 */
package com.mellalin.pay.ui

import com.mellalin.pay.PayHelper
import com.mellalin.pay.base.ResultState

/**
 * 查询自动续费当前开关状态 Block
 */
internal suspend fun queryAutoRenewalCheckedBlock(viewModel: SubManagerViewModel) {
    try {
        val pkgConfig = PayHelper.queryPkgConfig()
        if (pkgConfig != null) {
            viewModel.autoRenewalState.value = ResultState.success(pkgConfig.agreeButton)
        } else {
            // With no package config and no local setting, the switch defaults to off (false).
            val checked = PayHelper.payConfig?.autoRenewalConfig?.autoRenewalChecked ?: false
            viewModel.autoRenewalState.value = ResultState.success(checked)
        }
    } catch (e: Exception) {
        viewModel.autoRenewalState.value = ResultState.exception(e)
    }
}
