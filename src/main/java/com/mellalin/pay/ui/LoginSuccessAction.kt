/*
 * Login callback that notifies the SDK, reports the login type, shows a toast and republishes the
 * queried user to the shared flow.
 */
package com.mellalin.pay.ui

import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import com.tools.pay.utils.ToastUtils
import com.mellalin.pay.report.PayReporter
import kotlinx.coroutines.launch

internal class LoginSuccessAction(
    private val loginType: String,
    private val fragment: SubMultiProductsFragment,
    private val onSuccess: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        PaySdk.onLoginSuccess()
        PayReporter.loginSuccess(loginType)
        ToastUtils.showToast(2132017417)
        fragment.lifecycleScope.launch {
            val user = PaySdk.queryUser()
            PaySdk.userFlow.emit(user)
        }
        // Runs without waiting for the launched user refresh to finish.
        onSuccess()
    }
}
