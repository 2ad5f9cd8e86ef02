/*
 * Handles the gateway SDK's token callbacks for one-key phone login and sends the user either to
 * the backend login or to the fallback note-login screen. Each callback parses its JSON string
 * into a TokenRet, branches on the code and reports progress through PhoneLoginHelper.mPlCallback.
 * OneKeyLoginCache carries state between the two callbacks. onTokenSuccess sets isInitialized when
 * the auth page shows and stores authToken. onTokenFailed reads isInitialized to choose the
 * failure callback and then resets it.
 */
package app.login.token

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.login.support.AuthLog
import app.login.support.OneKeyLoginCallback
import app.login.support.RequestBuilder
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import phone.login.OneKeyLoginCache

/**
 * activity is typed Any, but every path that opens a screen casts it to Activity.
 */
open class PhoneLoginTokenListener(val activity: Any) : TokenResultListener {
    override fun onTokenFailed(s: String) {
        AuthLog.error("PhoneLoginHelper", "onTokenFailed："+s)
        OneKeyLoginCache.authHelper?.hideLoginLoading()
        try {
            val tokenRet = TokenRet.fromJson(s)
            // Code 700000 counts as a cancel, so only onLoginCancel fires and no fallback screen
            // opens; every other code is a failure.
            if("700000" != tokenRet?.code){
                // isInitialized becomes true only after a 600001 callback, so failures after the
                // page showed go to onLoginFailed and earlier ones go to onAliAuthFailed; a
                // missing code is reported as -2.
                if(OneKeyLoginCache.isInitialized){
                    PhoneLoginHelper.mPlCallback?.onLoginFailed("one_key_login", tokenRet?.code?:"-2", tokenRet?.code?:"-2",  tokenRet?.msg?:"")
                }else {
                    PhoneLoginHelper.mPlCallback?.onAliAuthFailed(tokenRet?.code ?: "-2",  tokenRet?.msg?:"")
                }
                PlNoteLoginActivity.launch(activity as Activity)
            }else{
                PhoneLoginHelper.mPlCallback?.onLoginCancel()
            }
        } catch (e: Exception) {
            // A parse or callback error still ends on the fallback screen.
            e.printStackTrace()
            AuthLog.error("PhoneLoginHelper", "onTokenFailed catch Exception："+e.message)
            PlNoteLoginActivity.launch(activity as Activity)
        }
        // This runs after both branches and after the catch, so every failure resets the flag,
        // quits the login page and clears the auth listener.
        OneKeyLoginCache.isInitialized = false
        OneKeyLoginCache.authHelper?.quitLoginPage()
        OneKeyLoginCache.authHelper?.setAuthListener(null)
    }

    override fun onTokenSuccess(s: String) {
        try {
            val tokenRet = TokenRet.fromJson(s)
            AuthLog.debug("PhoneLoginHelper", "tokenRet "+tokenRet.msg+" "+tokenRet.code+" "+tokenRet.token)
            // The two codes are checked separately, and 600001 only marks the page as shown.
            if ("600001" == tokenRet.code) {
                PhoneLoginHelper.mPlCallback?.onPageShow()
                AuthLog.info("唤起授权页成功：$s")
                OneKeyLoginCache.isInitialized = true
            }
            if ("600000" == tokenRet.code) {
                AuthLog.info("获取token成功：$s")
                OneKeyLoginCache.authToken=tokenRet.token
                val loginInfo=OneKeyLoginRequestBean()
                loginInfo.accessToken= OneKeyLoginCache.authToken
                // With no Retrofit instance, no request is sent, but the listener is still cleared
                // below.
                val loginApi = PhoneLoginHelper.mRetrofit?.create(api::class.java)
                if (loginApi != null) {
                    val hostActivity = activity as Activity
                    val scope = MainScope()
                    val mainDispatcher = Dispatchers.Main
                    // Runs the login request and hands the result to the main thread
                    val request = RequestBuilder<OneKeyLoginResultBean>()
                    request.request = {
                        loginApi.oneKeyLogin(PhoneLoginHelper.params.pkg, PhoneLoginHelper.params.tk, "android", 8, loginInfo)
                    }
                    request.onSuccess = { result -> OneKeyLoginCallback(hostActivity).invoke(result) }
                    request.onError = { PlNoteLoginActivity.launch(hostActivity) }
                    // The handler passes any exception from the request to onError, which opens
                    // the fallback screen; result is null if request is unset.
                    scope.launch(CoroutineExceptionHandler { _, throwable -> request.onError?.invoke(throwable) }) {
                        val result = request.request?.invoke()
                        withContext(mainDispatcher) {
                            request.onSuccess?.invoke(result)
                        }
                    }
                }
                AuthLog.debug("PhoneLoginHelper", "token = "+OneKeyLoginCache.authToken)
                OneKeyLoginCache.authHelper?.setAuthListener(null)
            }

        } catch (e: Exception) {
            AuthLog.error("PhoneLoginHelper", "onTokenSuccess catch Exception "+e.message)
            e.printStackTrace()
            PlNoteLoginActivity.launch(activity as Activity)
        }
    }
}
