/*
 * Shows the shared phone-login fragment and, on its login click, starts a silent HMS account
 * sign-in that asks for an authorization code and the mobile number, reporting through
 * HuaweiLoginCallback. A null, finishing or destroyed activity short-circuits to onResult with -99
 * and the localized failure text; otherwise onStart is sent and the silent sign-in task gets
 * success and failure listeners. onCancel does nothing.
 */
package com.mellalin.pay.base.ui

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import auth.AuthRequest
import auth.HuaweiSignInFailureListener
import auth.HuaweiSignInSuccessListener
import callback.LoginClickListener
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.service.AccountAuthService
import com.callaren.phonelogin.login.HwLoginFrag
import com.tools.pay.PaySdk
import com.tools.pay.huawei.R.string
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.pay.R.id
import databinding.ActivityFragLayoutBinding
import util.statusBarHeight

class HuaweiLoginActivity : BaseTranslateStatusBarActivity() {


    /**
     * lateinit; createContentView must assign it before initView reads clStatusPlace.
     */
    lateinit var binding: ActivityFragLayoutBinding

    companion object {

        const val DEFAULT_CODE = 0
    }


    override fun createContentView(): ConstraintLayout {
        binding = ActivityFragLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.clStatusPlace.layoutParams.height = statusBarHeight
        window.statusBarColor = Color.WHITE
        val fragment = HwLoginFrag.newInstance(object : LoginClickListener {
            override fun onLoginClick() {
                val context=this@HuaweiLoginActivity
                val l = HuaweiLoginCallback(context)
                // Built from this activity with 2, as in the Honor flow; its activity is rejected
                // when null, finishing or destroyed.
                val funInfo = AuthRequest(context, 2)
                val activity = funInfo.activity
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    val msg = PaySdk.context.getString(string.pay_sdk_huawei_auth_fail)
                    l.onResult(-99, "", msg)
                } else {
                    l.onStart()
                    // Starts from the default parameters and adds authorization code and mobile
                    // number requests before the service is created for this activity.
                    val service: AccountAuthService = AccountAuthManager.getService(
                        activity,
                        AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                            .setAuthorizationCode().setMobileNumber().createParams()
                    )
                    // The failure listener receives the service as well as the callback and
                    // activity.
                    service.silentSignIn().addOnSuccessListener(HuaweiSignInSuccessListener(activity, l))
                        .addOnFailureListener(HuaweiSignInFailureListener(l, service, activity))

                }
            }

            override fun onCancel() {
            }
        })
        // Committed with allowStateLoss, so the add is not rejected after state has been saved.
        supportFragmentManager.commit(allowStateLoss = true) {
            add(id.fragmentContainer, fragment)
        }
    }
}
