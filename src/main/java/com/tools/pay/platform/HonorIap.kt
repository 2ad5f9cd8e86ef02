/*
 * Wraps the Honor IAP client and the Honor account sign-in result for the pay SDK. The suspending
 * queries first check the environment through isEnvReady, then turn the SDK's callback Tasks into
 * Result values with doTask. Purchases share state through pendingPurchase, which PurchaseStep
 * sets before it opens the pay screen and onActivityResult clears once it has answered. Sign-in
 * answers go to loginListener, which is also cleared after each answer. onActivityResult treats
 * request code 61001 as a purchase result and 61002 as a sign-in result. Purchase tokens are
 * checked with Request.verifyPurchase before success is reported or anything is consumed.
 */
package com.tools.pay.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.hihonor.cloudservice.support.api.clients.Status
import com.hihonor.honorid.core.data.HonorAccount
import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.IapClient
import com.hihonor.iap.sdk.bean.ConsumeReq
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq
import com.hihonor.iap.sdk.bean.ProductInfo
import com.hihonor.iap.sdk.bean.ProductInfoReq
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.tasks.Task
import com.hihonor.iap.sdk.utils.IapUtil
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.Request
import common.AnalyticsTracker
import common.LoginListener
import common.LoginService
import ec.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import logging.AppLog
import r7.f_2
import java.lang.ref.WeakReference

object HonorIap {
    /**
     * Built the first time iapClient is read, using appId and appKey as they are at that moment,
     * so both must be assigned before any call reaches the client; later changes to them are not
     * seen.
     */
    private val iapClientLazy = lazy { Iap.getIapClient(PaySdk.context, appId, appKey) }
    val iapClient: IapClient get() = iapClientLazy.value

    var appId: String = ""
    var appKey: String = ""

    /**
     * PurchaseStep copies this into each order request as needSandboxTest.
     */
    var sandboxTest = 0
    var resultCallback: ((Int, String) -> Unit)? = null

    var loginListener: LoginListener? = null
    var envReady = false

    /**
     * Suspends until checkEnvReady2 answers and returns true only on success, so a failure gives
     * false; the isActive check skips resuming a continuation that was cancelled in the meantime.
     */
    suspend fun isEnvReady(): Boolean  = suspendCancellableCoroutine { cont ->
        checkEnvReady2 { result -> if (cont.isActive) cont.resume(result.isSuccess) }
    }

    /**
     * Reports success at once when envReady is set; otherwise it forwards the client's
     * checkEnvReady outcome and wraps a failure in HonorApiException.
     */
    fun checkEnvReady2(callback: (Result<Boolean>) -> Unit) {
        if (envReady) {
            callback(Result.success(true))
            return
        }
        iapClient.checkEnvReady()
            .addOnSuccessListener { callback(Result.success(true)) }
            .addOnFailureListener { callback(Result.failure(HonorApiException(it))) }
    }

    abstract class PurchaseCallback(productId: String)
    /**
     * Holds the single purchase that is waiting for a result. PurchaseStep.launchPurchaseIntent
     * sets it, and onActivityResult clears it right after calling its callback, so a later result
     * finds nothing to notify.
     */
    var pendingPurchase: PurchaseRequest? = null

    /**
     * Uses the activity's lifecycleScope when there is one, so launched work is cancelled along
     * with the activity; otherwise it returns a new MainScope that nothing here cancels.
     */
    fun getActivityScope(activity: Activity): CoroutineScope {
        return if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
    }

    /**
     * Returns the product details for the given ids and type, or an empty list when the
     * environment check or the request fails; failures are only logged.
     */
    suspend fun queryProducts(productType: Int, productIds: ArrayList<String>): List<ProductInfo> {
        if (!isEnvReady()) return emptyList()
        val req = ProductInfoReq().apply {
            this.productType = productType
            this.productIds = productIds
        }
        val result = doTask(iapClient.getProductInfo(req))
        result.exceptionOrNull()?.let { exception ->
            if(exception is HonorApiException) {
                AppLog.log("HonorIap productIds=$productIds querySubProducts fail, ${exception.data}")
            }
        }
        return result.getOrNull()?.productInfos ?: emptyList()
    }

    /**
     * Returns the ids of owned purchases of the given type whose tokens the server verifies, and
     * on the way consumes verified type-0 items in purchase state 0. An environment or request
     * failure gives an empty list.
     */
    suspend fun queryOwnedPurchases(productType: Int): List<String> {
        if (!isEnvReady()) return emptyList()
        val productIds = mutableListOf<String>()

        val req = OwnedPurchasesReq().apply {
            this.productType = productType
        }
        // Uses a client built from the context alone, not the cached iapClient that carries appId
        // and appKey.
        val task = Iap.getIapClient(PaySdk.context).obtainOwnedPurchases(req)
        val result = doTask(task)
        if (result.isSuccess) {
            val ownedPurchasesResult = result.getOrNull()
            AppLog.log("HonorIap obtainOwnedPurchases result:\n$ownedPurchasesResult")
            val purchaseList = ownedPurchasesResult?.purchaseList ?: emptyList()
            // An error on one item ends the loop, but the ids collected so far are still returned
            runCatching {
                purchaseList.forEach { item ->
                    val purchaseInfo = GsonUtil.fromJson(
                        item, PurchaseProductInfo::class.java
                    )
                    // Only a non-empty token is sent for verification; an empty or missing token
                    // leaves the chain at null, and null == true makes verify false.
                    val verify = purchaseInfo?.purchaseToken?.takeIf { token -> token.isNotEmpty() }
                        ?.let { token -> Request.verifyPurchase(token, "") } == true
                    if (verify) {
                        productIds.add(purchaseInfo.productId)
                        // Example: a productType 0 item in state 0 is consumed after it is
                        // counted, while a type 2 item is only counted.
                        if (productType == 0 && purchaseInfo.purchaseState == 0) {
                            consume(purchaseInfo.purchaseToken)
                        }
                    } else {
                        // An unverified item is reported with its token, or with an empty string
                        // when no info could be parsed.
                        AnalyticsTracker.onEvent(
                            "pay_hn_owned_not_verify", mapOf("purchaseToken" to (purchaseInfo?.purchaseToken ?: ""))
                        )
                    }
                }
            }
        }
        result.exceptionOrNull()?.let { exception ->
            if(exception is HonorApiException){
                AppLog.log("HonorIap queryOwnedSubscriptions fail, ${exception.data}")
            }
        }
        return productIds
    }

    /**
     * Never throws for a task failure: TaskSuccessListener and TaskFailureListener resume with
     * Result.success or Result.failure, so callers must inspect the Result.
     */
    suspend fun <TResult> doTask(task: Task<TResult>): Result<TResult> =
        suspendCancellableCoroutine { cont ->
            task.addOnSuccessListener(TaskSuccessListener(cont))
                .addOnFailureListener(TaskFailureListener(cont))
        }

    /**
     * Runs the consume call on the IO dispatcher and waits for it; its Result is dropped.
     */
    suspend fun consume(purchaseToken: String) {
        try {
            withContext(Dispatchers.IO) {
                val req = ConsumeReq().apply { this.purchaseToken = purchaseToken }
                val task = iapClient.consumeProduct(req)
                doTask(task)
            }
        } catch (e: Exception) {
            // a failed consume is ignored
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 61001) {
            val resultInfo = IapUtil.parsePurchaseResultInfoFromIntent(data)
            AppLog.log("HonorIap purchaseResult resultInfo=$resultInfo")
            if (resultInfo != null) {
                val purchaseInfo = GsonUtil.fromJson(
                    resultInfo.purchaseProductInfo, PurchaseProductInfo::class.java
                )
                if (purchaseInfo != null && purchaseInfo.purchaseState == 0) {// 0 - paid
                    AppLog.log("HonorIap purchaseState=PAID")
                    // Verification is a suspending call, so it runs in the activity's scope; the
                    // callback fires before consume, so the caller learns of success without
                    // waiting for the consume.
                    getActivityScope(activity).launch {
                        val verify =
                            purchaseInfo.purchaseToken.takeIf { token -> token.isNotEmpty() }
                                ?.let { token -> Request.verifyPurchase(token, "") } == true
                        if (verify) {
                            pendingPurchase?.callback?.invoke(Result.success(true))
                            pendingPurchase = null
                            consume(purchaseInfo.purchaseToken)
                        } else {
                            AnalyticsTracker.onEvent(
                                "pay_hn_fail_not_verify", mapOf("purchaseToken" to purchaseInfo.purchaseToken)
                            )
                            // A paid purchase that fails verification is reported with code -1 and
                            // is not consumed.
                            pendingPurchase?.callback?.invoke(Result.failure(HonorApiException(
                                com.hihonor.iap.framework.data.ApiException(
                                    -1
                                )
                            )))
                            pendingPurchase = null
                        }
                    }
                } else {
                    // Any other state fails the purchase with that state as the code, or with -1
                    // when the JSON gave no purchase info.
                    pendingPurchase?.callback?.invoke(Result.failure(HonorApiException(
                        com.hihonor.iap.framework.data.ApiException(
                            purchaseInfo?.purchaseState ?: -1
                        )
                    )))
                    pendingPurchase = null
                }
            } else {
                // No result info could be parsed from the intent, so the pending purchase fails
                // with code 80001.
                pendingPurchase?.callback?.invoke(Result.failure(HonorApiException(
                    com.hihonor.iap.framework.data.ApiException(
                        80001
                    )
                )))
                pendingPurchase = null
            }
        }
        if (requestCode == 61002) {
            // A cancelled sign-in answers -2 with the cancel text and skips the parsing below.
            if (resultCode == Activity.RESULT_CANCELED) {
                AppLog.log("huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                loginListener?.onResult(-2, "", PaySdk.context.getString(R.string.pay_sdk_login_cancel))
                loginListener = null
                return
            }
            // Turns the sign-in result into a task holding either the account or an error
            e_2.d("AccountAuthUtil", "getSignInResultFromIntent : resultCode$resultCode")
            val authAccountTask = f_2<SignInAccountInfo>()
            // Only a present intent with result code -1 or -2 is read as an account; everything
            // else goes to the error mapping below.
            if (data != null && (-2 == resultCode || -1 == resultCode)) {
                val account = HonorAccount()
                account.e(data.extras)
                val contextRef = com.hihonor.honorid.a_2.b().b as WeakReference<*>?
                w7.a_2.a(contextRef?.get() as Context?).b(account)
                val info = SignInAccountInfo(account.W(), account.Y(), account.t0(), account.J())
                // The body runs only while b is false and sets it first, so a second store is
                // skipped; notifyAll wakes any thread waiting on a's monitor.
                synchronized(authAccountTask.a) {
                    if (!authAccountTask.b) {
                        authAccountTask.b = true
                        authAccountTask.c = info
                        (authAccountTask.a as java.lang.Object).notifyAll()
                        authAccountTask.b()
                    }
                }
            } else {
                // Maps the result code to an error code and message. Example: code 56 whose extras
                // hold err_code 1101 becomes 67 with the server_err_desc text; 2005 becomes 5;
                // with no intent, 2 becomes 30 and 2012 becomes 70.
                var errorCode = resultCode
                var errorMessage = "intent is null"
                if (data != null) {
                    if (57 == errorCode) {
                        errorMessage = "mcp check fail"
                    } else if (56 == errorCode) {
                        val extras = data.extras
                        if (extras != null) {
                            errorCode = extras.getInt("err_code", 56)
                            errorMessage = extras.getString("server_err_desc", "access server return error")
                        } else {
                            errorCode = 56
                        }
                        e_2.d("AccountAuthUtil", "loginResult : errCode = $errorCode errMsg = $errorMessage")
                        if (1101 == errorCode) {
                            errorCode = 67
                        } else if (1202 == errorCode) {
                            errorCode = 68
                        }
                    } else if (2005 == errorCode) {
                        errorMessage = "network unaviable!"
                        errorCode = 5
                    } else {
                        errorMessage = "other error!"
                    }
                } else if (errorCode == 2) {
                    errorMessage = "serviceToken invalid!"
                    errorCode = 30
                } else if (errorCode == 0) {
                    errorMessage = "user cancel login!"
                    errorCode = 3002
                } else if (2012 == errorCode) {
                    errorMessage = "user cancel auth!"
                    errorCode = 70
                } else {
                    // Any other code with no intent becomes 67 with the message "intent is null".
                    errorCode = 67
                }
                val apiException = ApiException(Status(errorCode, errorMessage, null))
                synchronized(authAccountTask.a) {
                    if (!authAccountTask.b) {
                        authAccountTask.b = true
                        // The same guarded store as above, except that the error goes into d.
                        authAccountTask.d = apiException
                        (authAccountTask.a as java.lang.Object).notifyAll()
                        authAccountTask.b()
                    }
                }
            }
            // When f() is true, the value from d() supplies the server auth code for the login
            // call; otherwise c() is read as the exception.
            if (authAccountTask.f()) {
                val authAccount = authAccountTask.d()
                AppLog.log("honor onActivityResult authorizationCode received")
                // loginListener is read when the coroutine runs and is cleared only after
                // LoginService.login returns.
                getActivityScope(activity).launch {
                    val authorizationCode = authAccount.serverAuthCode
                    LoginService.login(9, authorizationCode, loginListener)
                    loginListener = null
                }
            } else {
                val exception = authAccountTask.c()
                AppLog.log("honor onActivityResult parseAuthResult fail ($exception)")
                // An error that is not an ApiException gets code -1, and a missing message becomes
                // an empty string.
                val code = if (exception is ApiException) exception.statusCode else -1
                loginListener?.onResult(code, "", exception?.message ?: "")
                loginListener = null
            }
        }
    }

    /**
     * One purchase waiting for its result, holding the callback that onActivityResult answers.
     */
    class PurchaseRequest(
        val productId: String, val callback: (Result<Boolean>) -> Unit
    )
}
