/*
 * Receives WeChat SDK callbacks and turns them into payment-session outcomes. Each incoming
 * intent, on create or on new intent, goes to the session's WeChat API and to the host's optional
 * bridge handler, each given this activity as event handler. onResp closes the activity, then
 * branches on the response type. Login codes go to the stored login callback and pay results to
 * the pay callback. Sign and business-view results start the session's sign loop plus a follow-up
 * coroutine. The bridge handler then receives the request or response after this class's own
 * handling.
 */
package com.tools.pay.platform

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.AuthCodeListener
import com.tools.pay.ClearSessionCoroutine
import com.tools.pay.LoginCoroutine
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.SessionLogoutCoroutine
import com.tools.pay.utils.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// 微信回调类型
private const val RETURN_MSG_TYPE_LOGIN = 1
/**
 * Compared against resp.type in onResp; the sign and business-view codes share one branch.
 */
private const val RETURN_MSG_TYPE_PAY = 5
private const val RETURN_MSG_TYPE_SIGN = 19
private const val RETURN_MSG_TYPE_BUSINESS_WEBVIEW = 25
private const val RETURN_MSG_TYPE_BUSINESS_VIEW = 26

/**
 * 微信 SDK 回调入口（登录、支付、签约）
 */
internal class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null wxApi or an absent bridge handler is simply skipped.
        PaySession.wxApi?.handleIntent(intent, this)
        PaySdk.payConfig.uiBridge?.wxHandler?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest callback, not the one
        // that created the activity.
        setIntent(intent)

        intent ?: return
        PaySession.wxApi?.handleIntent(intent, this)
        PaySdk.payConfig.uiBridge?.wxHandler?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        val bundle = Bundle()
        req?.toBundle(bundle)
        "WXEntryActivity onReq, type=${req?.type}, bundle=${bundleToJson(bundle)}"
        // Requests go only to the host bridge; the session itself does nothing with them.
        PaySdk.payConfig.uiBridge?.wxHandler?.onReq(req)
    }

    override fun onResp(resp: BaseResp?) {
        val bundle = Bundle()
        resp?.toBundle(bundle)
        "WXEntryActivity onResp, type=${resp?.type}, bundle=${bundleToJson(bundle)}"
        // finish only schedules teardown, so the handling below still runs within this call.
        finish()

        // A null response skips all session handling but is still passed to the bridge handler at
        // the end.
        if (resp != null) {
            when (resp.type) {
                RETURN_MSG_TYPE_LOGIN -> {
                    // Login results are acted on only when the response is a SendAuth.Resp;
                    // otherwise this type does nothing.
                    if (resp is SendAuth.Resp) {
                        when (resp.errCode) {
                            BaseResp.ErrCode.ERR_OK -> {
                                val code = resp.code
                                // The callback kind picks the path: a LoginListener triggers
                                // LoginCoroutine with the code on the main scope, and an
                                // AuthCodeListener gets the raw code and is cleared. Any other
                                // callback, or none, is left as it is.
                                when (val callback = PaySession.loginCallback) {
                                    is LoginListener -> MainScope().launch { LoginCoroutine(code) }
                                    is AuthCodeListener -> {
                                        callback.onSuccess(code)
                                        PaySession.loginCallback = null
                                    }
                                }
                            }
                            // Cancel and other failures both pass the SDK errCode with an empty
                            // second argument, differ only in the message text, and then clear the
                            // callback.
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                val msg = PaySdk.context.getString(R.string.pay_sdk_login_cancel)
                                PaySession.loginCallback?.onError(resp.errCode, "", msg)
                                PaySession.loginCallback = null
                            }
                            else -> {
                                val msg = PaySdk.context.getString(R.string.pay_sdk_login_fail)
                                PaySession.loginCallback?.onError(resp.errCode, "", msg)
                                PaySession.loginCallback = null
                            }
                        }
                    }
                }

                // Pay outcomes map to onSuccess, onFail(-2) for a user cancel, or onFail(-1) for
                // anything else.
                RETURN_MSG_TYPE_PAY -> {
                    when (resp.errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            Reporter.onEvent("pay_wx_suc")
                            PaySession.payCallback?.onSuccess()
                        }

                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            Reporter.onEvent("pay_wx_cancel")
                            PaySession.payCallback?.onFail(-2)
                        }

                        else -> {
                            // The event name carries the raw code, so an errCode of -3 is reported
                            // as pay_wx_fail_-3.
                            Reporter.onEvent("pay_wx_fail_${resp.errCode}")
                            PaySession.payCallback?.onFail(-1)
                        }
                    }
                    // Cleared after every outcome, so a later response cannot reach the same
                    // callback again.
                    PaySession.payCallback = null
                }

                // The extMsg logging runs only for the matching response classes; both codes then
                // follow the same sign path.
                RETURN_MSG_TYPE_SIGN, RETURN_MSG_TYPE_BUSINESS_VIEW -> {
                    if (resp is WXLaunchMiniProgram.Resp) {
                        Logger.d("WXLaunchMiniProgram resp extMsg=${resp.extMsg}")
                    }
                    if (resp is WXOpenBusinessView.Resp) {
                        Logger.d("WXOpenBusinessView resp extMsg=${resp.extMsg}, businessType=${resp.businessType}")
                    }
                    Logger.d("handleResponse type=${resp.type}, start loopForSignResult")
                    // The loop starts before the order check, so the path with no pending order
                    // has to stop it again.
                    PaySession.startSignLoop()
                    // With a pending order, SessionLogoutCoroutine runs on the main scope; without
                    // one, the pay callback gets -1 and the loop is stopped.
                    PaySession.pendingPayOrderId?.let {
                        MainScope().launch { SessionLogoutCoroutine() }
                    } ?: run {
                        Logger.d("pendingPayOrderId is null, ignore")
                        PaySession.payCallback?.onFail(-1)
                        PaySession.stopSignLoop()
                    }
                }

                RETURN_MSG_TYPE_BUSINESS_WEBVIEW -> {
                    // A safe cast, so a different response class only logs a null resultInfo
                    // instead of throwing.
                    val webviewResp = resp as? WXOpenBusinessWebview.Resp
                    Logger.d("WXOpenBusinessWebview resp resultInfo=${webviewResp?.resultInfo}, start loopForSignResult")
                    PaySession.startSignLoop()
                    // Same as the sign branch, except that the follow-up coroutine is
                    // ClearSessionCoroutine.
                    PaySession.pendingPayOrderId?.let {
                        MainScope().launch { ClearSessionCoroutine() }
                    } ?: run {
                        Logger.d("pendingPayOrderId is null, ignore")
                        PaySession.payCallback?.onFail(-1)
                        PaySession.stopSignLoop()
                    }
                }
            }
        }

        // Runs for every response, including null and unmatched types.
        PaySdk.payConfig.uiBridge?.wxHandler?.onResp(resp)
    }

    /**
     * Flattens a bundle into a JSON string; a null bundle yields the text null.
     */
    fun bundleToJson(bundle: Bundle?): String {
        if (bundle == null) return "null"
        // Any exception yields an empty string. A nested call that returns it cannot be reparsed,
        // so one failing inner bundle makes the whole result empty.
        return try {
            // Nested bundles recurse and are reparsed into a JSONObject, while booleans, numbers
            // and strings pass through. Anything else becomes its toString, and a null value
            // becomes the string null.
            JSONObject(bundle.keySet().associateWith {
                val value = bundle[it]
                when (value) {
                    is Bundle -> JSONObject(bundleToJson(value))
                    is Boolean, is Number, is String -> value
                    else -> value?.toString() ?: "null"
                }
            }).toString()
        } catch (e: Exception) {
            ""
        }
    }
}
