/*
 * Host-supplied hooks for the subscription module: isLogin defers to UserManager,
 * isCheckVipByXHService defaults to true, and the rest must be implemented.
 */
package com.base.subscribe

import androidx.annotation.Keep
import analytics.PlanState

@Keep interface InitListener {

    @Keep fun isLogin(): Boolean {
        return UserManager.isLogin()
    }

    @Keep fun isCheckVipByXHService(): Boolean {
        return true
    }

    fun onPromotionPlanLoaded(planState: PlanState)

    fun initAntiFraud()

    fun initOaId()
}
