/*
 * Hosts the shared phone-login fragment and, when its login button is pressed, runs a silent
 * sign-in against the Honor ID app, reporting progress and outcome to a HonorLoginCallback. The
 * click handler first checks the activity, then builds sign-in options with an extra mobile number
 * scope and walks a chain of checks: service context, Honor ID package present, invoke service
 * resolvable, client id set, AIDL manager available. Each failed check completes a
 * TaskCompletionSource with an ApiException carrying its own status. When all pass, an
 * AidlInvokeTask holding a request bundle is queued on the manager, and its SilentSignInCallback
 * receives the same completion source. In every case the resulting task gets success and failure
 * listeners that run on the UI executor.
 */
package com.mellalin.pay.base.ui

import aidl.AidlClientInvokeManager
import aidltask.AidlInvokeTask
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import auth.AuthRequest
import callback.LoginClickListener
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.api.clients.Status
import com.hihonor.cloudservice.support.api.entity.auth.Scope
import com.hihonor.cloudservice.support.feature.request.AbstractSignInOptions
import com.callaren.phonelogin.login.HwLoginFrag
import com.tools.pay.PaySdk
import com.tools.pay.honor.R.string
import com.tools.pay.platform.HonorIap
import com.tools.pay.platform.HonorSignInFailureListener
import com.tools.pay.platform.HonorSignInSuccessListener
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.pay.R.id
import databinding.ActivityFragLayoutBinding
import honorapk.HonorApkInfo
import honorid.HonorIdSignInServiceImpl
import sdklog.SdkLogger
import sdkutil.TransIdUtils
import signin.SilentSignInCallback
import taskcore.FailureCompleteListener
import taskcore.SuccessCompleteListener
import taskcore.TaskImpl
import tasks.TaskCompletionSource
import tasks.TaskExecutors
import util.statusBarHeight

class HonorLoginActivity : BaseTranslateStatusBarActivity() {

    /**
     * lateinit, so initView would throw if it ran before createContentView assigned it.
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
        // Sizes the placeholder view to the status bar height so the layout below clears that
        // area; the bar itself is painted white.
        binding.clStatusPlace.layoutParams.height = statusBarHeight
        window.statusBarColor = Color.WHITE
        // The listener is the fragment's only link back to this activity; onCancel does nothing.
        val fragment = HwLoginFrag.newInstance(object : LoginClickListener {
            override fun onLoginClick() {
                val context = this@HonorLoginActivity
                val listener = HonorLoginCallback(context)
                // Built from this activity with 2; its activity may come back null, and a null,
                // finishing or destroyed activity all start no sign-in and get onResult with -99,
                // an empty second argument and the localized failure text.
                val funInfo = AuthRequest(context, 2)
                val activity = funInfo.activity
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    val msg = PaySdk.context.getString(string.pay_sdk_honor_auth_fail)
                    listener.onResult(
                        -99,
                        "", msg
                    )
                } else {
                    // onStart is sent only on this path, so a rejected activity yields onResult
                    // without any onStart.
                    listener.onStart()
                    // Silent sign-in through the Honor ID app, also asking for the mobile number scope
                    val defaultOptions: AbstractSignInOptions = SignInOptions.DEFAULT_AUTH_REQUEST_PARAM
                    // New HashSets copied from the default's a and b, so adding the extra scope
                    // leaves the shared default sets unchanged.
                    val scopes = HashSet<Scope>(defaultOptions.a)
                    val permissions = HashSet(defaultOptions.b)
                    scopes.add(Scope("https://www.hihonor.com/auth/account/mobile.number"))
                    // The options carry HonorIap.appId, two empty strings and two true flags; the
                    // code below reads them back through signInService.options.
                    val signInOptions = SignInOptions(scopes, permissions, HonorIap.appId, "", "", true, true)
                    val signInService = HonorIdSignInServiceImpl(activity, signInOptions)
                    SdkLogger.d("HonorIDSignInServiceImpl", "silentSignIn")
                    val serviceContext: Context? = signInService.context
                    // The options are cast back to SignInOptions; any other type would throw
                    // ClassCastException here.
                    val options: AbstractSignInOptions = signInService.options as SignInOptions
                    SdkLogger.d("AccountAuthUtil", "silentSignIn start!")
                    // One completion source serves every branch: failure branches set an exception
                    // on it at once, while the queueing branch hands it to SilentSignInCallback,
                    // and signInTask is always its task.
                    val completionSource = TaskCompletionSource()
                    val signInTask: TaskImpl
                    if (serviceContext == null) {
                        SdkLogger.d("AccountAuthUtil", "context is null")
                        completionSource.setException(ApiException(Status(12, "context is null", null)))
                        signInTask = completionSource.task as TaskImpl
                    } else {
                        SdkLogger.d("AccountAuthUtil", "silentSignIn call : " + serviceContext.packageName)
                        // Created once and used both in the bundle and in SilentSignInCallback, so
                        // request and callback carry the same id.
                        val transId = TransIdUtils.createTransId(serviceContext)
                        val packageManager = serviceContext.packageManager
                        // The app counts as installed when its application info is found;
                        // NameNotFoundException becomes false, so a missing package fails with
                        // status 34 instead of throwing.
                        val installed = try {
                            HonorApkInfo.getInstance(serviceContext)
                            val result = packageManager.getApplicationInfo("com.hihonor.id", 128) != null
                            SdkLogger.d("BaseUtil", "result is:$result")
                            result
                        } catch (e: PackageManager.NameNotFoundException) {
                            SdkLogger.d("BaseUtil", "NameNotFoundException")
                            false
                        }
                        if (!installed) {
                            SdkLogger.d("AccountAuthUtil", "HonorAccount is not install")
                            completionSource.setException(ApiException(Status(34, "HonorAccount is not install", null)))
                            signInTask = completionSource.task as TaskImpl
                        } else {
                            val servicePackageManager: PackageManager? = serviceContext.packageManager
                            val intent = Intent("com.hihonor.id.HonorInvokeService")
                            HonorApkInfo.getInstance(serviceContext)
                            intent.setPackage("com.hihonor.id")
                            // Restricted to the Honor ID package; a null package manager gives
                            // null here and lands in the same failure branch as an empty list.
                            val services: List<ResolveInfo>? = servicePackageManager?.queryIntentServices(intent, 0)
                            // An Honor ID app without the invoke service is too old for silent sign-in
                            if (services == null || services.isEmpty()) {
                                SdkLogger.d("AccountAuthUtil", "HonorAPK version is too low")
                                completionSource.setException(ApiException(Status(35, "HonorAPK version is too low", null)))
                                signInTask = completionSource.task as TaskImpl
                            } else if (TextUtils.isEmpty(options.d)) {
                                SdkLogger.d("AccountAuthUtil", "clientid is null")
                                completionSource.setException(ApiException(Status(12, "clientid is null", null)))
                                signInTask = completionSource.task as TaskImpl
                            } else {
                                val manager: AidlClientInvokeManager? = AidlClientInvokeManager.getInstance(serviceContext)
                                // A null manager fails with status 40 and nothing is queued.
                                if (manager == null) {
                                    SdkLogger.d("AccountAuthUtil", "manager is null")
                                    completionSource.setException(ApiException(Status(40, "manager is null!", null)))
                                    signInTask = completionSource.task as TaskImpl
                                } else {
                                    val clientId = options.d
                                    val scope = com.google.gson.internal.a_2.c(options.a)
                                    val bundle = Bundle()
                                    bundle.putString("app_id", clientId)
                                    val loginChannel = options.e
                                    // login_channel is added only when options.e is non-empty and
                                    // is stored as an int, so "3" becomes 3.
                                    if (!TextUtils.isEmpty(loginChannel)) {
                                        bundle.putInt("login_channel", Integer.parseInt(loginChannel))
                                    }
                                    bundle.putString("scope", scope)
                                    bundle.putBoolean("requireAccessToken", options.g)
                                    bundle.putBoolean("reqiureAuthCode", options.h)
                                    bundle.putInt("reqClientType", 7)
                                    bundle.putString("transid", transId)
                                    bundle.putBoolean("silentSignIn", true)
                                    bundle.putString("packageName", serviceContext.packageName)
                                    bundle.putString("callType", "openSDK")
                                    // The callback, not this method, is left to complete
                                    // signInTask for this branch.
                                    val task = AidlInvokeTask(
                                        serviceContext, serviceContext.packageName, bundle,
                                        SilentSignInCallback(serviceContext, transId, completionSource)
                                    )
                                    SdkLogger.d("AIDLClientInvokeManager", "addTask:")
                                    // The counter is bumped and the task added under the list's
                                    // lock, and the handler message is sent only after the task is
                                    // in the list.
                                    synchronized(manager.taskList) {
                                        AidlClientInvokeManager.taskCount.incrementAndGet()
                                        manager.taskList.add(task)
                                    }
                                    manager.handler.sendEmptyMessage(3001)
                                    signInTask = completionSource.task as TaskImpl
                                }
                            }
                        }
                    }
                    // These listeners are attached for every branch, so early failures reach the
                    // failure listener too, which also receives the service and activity.
                    val successListener = HonorSignInSuccessListener(activity, listener)
                    val executors = TaskExecutors.INSTANCE
                    signInTask.addListener(SuccessCompleteListener(executors.uiExecutor, successListener))
                    val failureListener = HonorSignInFailureListener(listener, signInService, activity)
                    signInTask.addListener(FailureCompleteListener(executors.uiExecutor, failureListener))
                }
            }

            override fun onCancel() {
            }
        })
        // allowStateLoss lets the add go through even after state has been saved, at the cost of
        // it not being restored.
        supportFragmentManager.commit(allowStateLoss = true) {
            add(id.fragmentContainer, fragment)
        }
    }
}
