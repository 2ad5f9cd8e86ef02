/*
 * Base for subscription purchase dialogs that only shows when a retention product can be picked
 * from SKUs fetched earlier. A subclass supplies the page key and the pay channel config.
 * fetchExitProduct loads SKUs into exitSkus, and every show path calls findExitProduct to choose
 * exitProduct from them, so SKUs must be fetched before showing. When a pay button is clicked, the
 * code checks the network and reports the click, then either pays directly or, when login is
 * forced and the user is logged out, stores the product and channel. It then sends the user to
 * login and resumes payment when login returns RESULT_OK.
 */
package com.base.subscribe.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.module.login.ALiLoginActivity
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import analytics.Tracker
import app.subscribe.ui.FetchUserInfoCallback
import com.mellalin.base.utils.log.LogHelper as Logger2
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.launch

abstract class BaseSubDialog : DialogFragment(){
     var starLoadTime = 0L
    internal val MIN_SHOW_LOADING_TIME = 1200
    var exitProduct: ProductEntity? = null
    var subCallback: SubDialogCallback? = null
    /**
     * Registered in onCreateView and unregistered in onDestroyView. doLogin does nothing while it
     * is null.
     */
    private var loginResult: ActivityResultLauncher<Intent>? = null
    /**
     * Product and channel held back from a pay click that needed login. The login result or
     * continuePayAfterLogin replays them.
     */
    private var loginProductEntity: ProductEntity? = null
    private var loginChannel = 0
    var mSource: String = ""
    /**
     * Filled only by fetchExitProduct. While it is empty, findExitProduct returns null, which
     * blocks every show override.
     */
    val exitSkus = mutableListOf<Sku>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empty when there are no arguments or no "source" entry.
        mSource = arguments?.getString("source") ?: ""
    }

    abstract fun bingPage(): String

    abstract fun payChanelConfig(): PayChanelConfig

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.d("BaseSubDialog", "onCreateDialog")
        val dialog = ComponentDialog(requireContext(), R.style.DialogFragment)
        // Requested before the window is set up, so the dialog has no title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initWindow(dialog)
        Logger2.print("XhReport", "event = pay_show")
        Tracker.instance.onEvent("pay_show")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The callback acts only on RESULT_OK. It reports the stored local user and retries the
        // held-back payment. Any other result leaves the pending product in place.
        loginResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                subCallback?.loginSuccess(UserManager.getLocalUserInfo())
                loginProductEntity?.let { doPay(it, loginChannel) }
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        loginResult?.unregister()
    }

    fun fetchExitProduct(callback: (() -> Unit)? = null, onFail: (() -> Unit)? = null) {
        // Runs in the fragment's lifecycle scope, so the query is cancelled with the fragment.
        // runCatching turns any exception from the query into the failure branch.
        lifecycleScope.launch {
            val result = runCatching {
                Logger2.d(TAG, "挽留商品网络请求")
                val source = bingPage()
                // Third-party SKUs are queried only when the configured pay channel list needs
                // them.
                val isNeedThird =
                    PaySdkManager.isNeedQueryThirdSku(payChanelConfig().supportPayChanelList)
                PaySdk.querySkus(source, autoQueryThirdSku = isNeedThird).apply {
                    Logger2.d(TAG, "netList = $this")
                }
            }.getOrNull()
            if (result != null) {
                // A successful query replaces the previous list instead of merging with it.
                exitSkus.clear()
                exitSkus.addAll(result)
                callback?.invoke() ?: onFail?.invoke()
            } else {
                onFail?.invoke()
            }
        }
    }

    private fun initWindow(dialog: Dialog) {
        dialog.window?.apply {
            // Nothing is dimmed behind the dialog, which sits in the centre of the screen.
            setDimAmount(0f)
            setGravity(Gravity.CENTER)
            e_2.q(this)
            // After the decor is made (which wraps a floating window): the layout's own width.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is told after the base dismissal handling has run.
        subCallback?.onDismiss()
    }

    fun showLoading() {
        starLoadTime = System.currentTimeMillis()
    }

    fun dismissLoading() {

    }

    private fun stopLoading() {
        val delay = System.currentTimeMillis() - starLoadTime
        lifecycleScope.launch {
            if (delay < MIN_SHOW_LOADING_TIME) {
                delay(MIN_SHOW_LOADING_TIME - delay)
            }
            dismissLoading()
        }

    }

    fun clickPay(product: ProductEntity?, channel: Int) {
        val isNet = e_2.k().isNetworkAvailable()
        // Without network, the click only shows a toast. Nothing is tracked or passed to
        // subCallback.
        if (!isNet) {
            Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT)
                .show()
            return
        }
        Logger2.print("XhReport", "event = pay_click")
        Tracker.instance.onEvent("pay_click")
        // The callback hears about the click even for a null product, but payment proceeds only
        // for a non-null one.
        subCallback?.clickPay(product)
        if (product != null) {
            if (SubInitManager.isForceLoginPay()) {
                // A missing init listener counts as logged out.
                val isLogin = SubInitManager.getInitListener()?.isLogin() ?: false
                if (isLogin) {
                    doPay(product,channel)
                } else {
                    //未登录

                    loginProductEntity = product
                    loginChannel = channel
                    // With no callback this defaults to true, so doLogin is skipped. The interface
                    // default of false makes this dialog open the login screen itself. Returning
                    // true leaves login to the callback, which can resume through
                    // continuePayAfterLogin.
                    val onLogin = subCallback?.onLogin()?:true
                    if(!onLogin){
                        doLogin()
                    }
                }
            } else {
                doPay(product,channel)
            }
        }
    }

    private fun doPay(product: ProductEntity, channel: Int) {
        val sku = product?.getPaySku(channel)
        // Nothing happens when the product has no SKU for this channel or the fragment has no
        // activity.
        sku?.let {
            activity?.also { act ->
                PaySdk.pay(
                    act,
                    it,
                    paySuccess = FetchUserInfoCallback(channel, product,this),
                    payFail = PayFailureCallback(channel, product,this) )
            }
        }
    }


     /**
      * For callers that handled login themselves. Does nothing if no payment was held back.
      */
     fun continuePayAfterLogin(){
         loginProductEntity?.also {
             doPay(it, loginChannel)
         }
    }
    fun doLogin() {
        // Needs an attached context and a registered launcher; otherwise the call is dropped
        // without notice.
        context?.let {
            loginResult?.launch(Intent(it,ALiLoginActivity::class.java))
        }
    }


    @Keep
    interface SubDialogCallback {
        fun clickPay(productEntity: ProductEntity?) {}

        fun paySuccess(productEntity: ProductEntity?)

        fun payFailed(
            productEntity: ProductEntity?,
            code: Int, msg: String
        ) {
        }

        fun loginSuccess(userBean: UserInfo?) {

        }

        fun onLogin():Boolean = false

        fun onDismiss() {}

        fun clickClose() {}
    }


    /**
     * Recomputes exitProduct from the current exitSkus on each call, so a later fetch can change
     * the chosen product.
     */
    fun findExitProduct(): ProductEntity? {
        val newSku = if (exitSkus.isEmpty()) null
        else SkuDataHolder.findExitDialogSku(bingPage(), exitSkus, payChanelConfig())
        exitProduct = newSku
        Logger2.log(TAG, "挽留商品exitProduct:$exitProduct")
        return exitProduct
    }

    /**
     * Each show override skips showing, without notice, when no retention product is found.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val curProduct = findExitProduct()

        if (curProduct != null) {
            super.show(fragmentManager, tag)
        }
    }

    fun showDialog(fragmentManager: FragmentManager, onFail: (() -> Unit)? = null) {
        val curProduct = findExitProduct()
        if (curProduct != null) {
            // Prevents a second show while this instance's dialog is already visible.
            if (dialog?.isShowing == true) {
                return
            }
            show(fragmentManager, this@BaseSubDialog::class.java.simpleName)
        } else {
            onFail?.invoke()
        }

    }

    override fun showNow(fragmentManager: FragmentManager, tag: String?) {
        val curProduct = findExitProduct()
        if (curProduct != null) {
            super.showNow(fragmentManager, tag)
        }
    }

    override fun show(fragmentTransaction: FragmentTransaction, tag: String?): Int {
        val curProduct = findExitProduct()
        if (curProduct != null) {
            return super.show(fragmentTransaction, tag)
        }
        // Returned in place of the base method's commit id when nothing was shown.
        return -1;
    }

    companion object {
        private const val TAG = "BaseSubDialog"
    }
}
