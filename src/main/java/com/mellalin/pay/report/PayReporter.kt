/*
 * Sends analytics events through PayHelper's reportCallback and does nothing when no callback is
 * registered. Each call passes an event name, a parameter key, a value and a trailing integer, and
 * null values become "unknown". The pay-button, pay-success and page-show methods also send a
 * second, video-specific event, but only when plan equals "PLAN3".
 */
package com.mellalin.pay.report

import com.mellalin.pay.PayHelper

/**
 * 打点上报工具类
 */
object PayReporter {

    fun honorLoginFail(reason: String) {
        PayHelper.instance.reportCallback?.invoke("honor_login_fail", "reason", reason, 0)
    }

    fun hwLoginFail(reason: String) {
        PayHelper.instance.reportCallback?.invoke("hw_l_f", "reason", reason, 0)
    }

    fun loginFail(reason: String) {
        PayHelper.instance.reportCallback?.invoke("fail", "reason", reason, 0)
    }

    /**
     * Login success passes 2 as the last argument, while the other login events pass 0.
     */
    fun loginSuccess(source: String) {
        PayHelper.instance.reportCallback?.invoke("login_ss", "source", source, 2)
    }

    fun openLogin(source: String) {
        PayHelper.instance.reportCallback?.invoke("open_login", "source", source, 0)
    }

    /**
     * 上报支付按钮点击
     */
    fun reportPayBtnClick(source: String?, product: String?, plan: String) {
        // The key embeds source, so a null source gives the key "from_null" rather than "unknown".
        PayHelper.instance.reportCallback?.invoke("pay_btn_click", "from_$source", product ?: "unknown", 2)
        //视频方案点击上报
        if (plan == "PLAN3") {
            PayHelper.instance.reportCallback?.invoke("pay_video_btn_click", "from_$source", product ?: "unknown", 0)
        }
    }

    /**
     * 上报支付成功
     */
    fun reportPaySuccess(source: String?, product: String?, plan: String) {
        PayHelper.instance.reportCallback?.invoke("pay_success", "from_$source", product ?: "unknown", 0)
        if (plan == "PLAN3") {
            PayHelper.instance.reportCallback?.invoke("pay_video_success", "from_$source", product ?: "unknown", 0)
        }
    }

    /**
     * 上报支付失败
     */
    fun reportPayFail(source: String?, reason: String?) {
        PayHelper.instance.reportCallback?.invoke("fail", "pay_fail", reason ?: "unknown", 2)
    }

    /**
     * 上报支付页面展示
     */
    fun reportPayPageShow(source: String?, plan: String) {
        // Unlike the pay events, which put source in the key, this one sends source as the value,
        // defaulting to "unknown".
        PayHelper.instance.reportCallback?.invoke("vip_page_show", "source", source ?: "unknown", 2)
        if (plan == "PLAN3") {
            PayHelper.instance.reportCallback?.invoke("vip_video_page_show", "source", source ?: "unknown", 0)
        }
    }
}
