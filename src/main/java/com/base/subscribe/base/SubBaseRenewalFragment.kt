/*
 * Shows the user's auto-renewal subscription state and lets them cancel it. Each onResume runs
 * fetchData, which sends parseData (renewing) or showUnSubUI (no result or not renewing) to the
 * text views, after or before the subclass hooks fetchDataSuccess and fetchDataFailed. parseData
 * stores the subscription id and pay channel in fields that cancelRenewal later uses to cancel and
 * then re-query. The loading dialog appears only after a short delay and, once shown, stays up for
 * a minimum time. Subclasses supply the loading and cancel dialogs.
 */
package com.base.subscribe.base

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.utils.mainScope
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import app.subscribe.ui.DateFormatCache
import com.mellalin.base.utils.log.LogHelper as Logger2
import app.subscribe.ui.ThrowableCallbackHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.formatPrice
import kotlinx.coroutines.internal.onClick
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class SubBaseRenewalFragment : Fragment() {

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Time the loading dialog last became visible; dismissLoading measures the remaining minimum
     * display time from it.
     */
    private var loadingShowTimestamp = 0L
    /**
     * Stays -1 until parseData reads a pay channel; cancelRenewal re-queries this channel after a
     * successful cancel.
     */
    private var mCurrentSubPayChanel = -1
    /**
     * Stays -1 until parseData reads a subId; cancelRenewal sends this id.
     */
    private var mSubId = -1L
    var tvRenewalDate: TextView? = null
    var tvRenewalPrice: TextView? = null
    var tvPayChannel: TextView? = null
    var vManager: View? = null
    var renewalStatus = 0 //自动续费状态 0-没有自动续费 1-自动续费中

    var mCancelRenewalDialog: Dialog? = null

    var mLoadingDialog: Dialog? = null

    companion object {
        const val TAG = "SubBaseRenewalFragment"
        /**
         * Milliseconds.
         */
        const val LOADING_DIALOG_SHOW_MIN_TIME = 1500L
    }

    abstract fun createLoadingDialog(): Dialog?


    private val loadingRunnable = Runnable { showLoadingRunnable() }

    abstract fun fetchDataSuccess()

    abstract fun fetchDataFailed()

    abstract fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog


    override fun onResume() {
        super.onResume()
        fetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvRenewalDate = view.findViewById(R.id.renewal_date)
        tvRenewalPrice = view.findViewById(R.id.renewal_price)
        tvPayChannel = view.findViewById(R.id.renewal_pay_channel)
        vManager = view.findViewById(R.id.renewal_cancel)
        // The cancel dialog is built once, on first click, and reused; its confirm callback runs
        // cancelRenewal. Clicks do nothing unless renewalStatus is 1.
        vManager?.onClick {
            if (renewalStatus == 1) { //自动续费中，点击展示取消自动续费弹框
                if (null == mCancelRenewalDialog) {
                    val dialog = createCancelRenewalDialog()
                    dialog.setOnClickCancelRenewal {
                        Logger2.d(TAG, "on Click Cancel Renewal")
                        cancelRenewal()
                    }
                    mCancelRenewalDialog = dialog
                }
                if (null != mCancelRenewalDialog && mCancelRenewalDialog?.isShowing != true) {
                    mCancelRenewalDialog?.show()
                }
            }
        }
    }

    /**
     * Runs after the 500 ms delay; returning early when already showing keeps the original
     * timestamp.
     */
    private fun showLoadingRunnable() {
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog()
        }
        mLoadingDialog?.run {
            if (isShowing) return
            show()
            loadingShowTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * Each call restarts the 500 ms delay. If dismissLoading runs before it ends, the dialog never
     * appears.
     */
    fun showLoading() {
        mHandler.removeCallbacks(loadingRunnable)
        mHandler.postDelayed(loadingRunnable, 500)
    }


    /**
     * Also drops a pending show, so a fast operation shows no dialog at all.
     */
    fun dismissLoading() {
        mHandler.removeCallbacks(loadingRunnable)
        mLoadingDialog?.run {
            if (isShowing) {
                val currentTime = System.currentTimeMillis()
                val delta = currentTime - loadingShowTimestamp
                // Example: shown at t=1000, dismissed at t=1600 gives delta 600, so it waits 900
                // ms more before closing.
                if (delta < LOADING_DIALOG_SHOW_MIN_TIME) { //加载框至少显示最短时间后再关闭
                    // The delay runs in the IO context, then dismiss runs back on Main.
                    mainScope.launch(ThrowableCallbackHandler(null) + Dispatchers.Main) {
                        withContext(Dispatchers.IO) { delay(LOADING_DIALOG_SHOW_MIN_TIME - delta) }
                        dismiss()
                    }
                } else {
                    dismiss()
                }
            }
        }

    }

    /**
     * The finally block closes the loading dialog even if the SDK call throws. The cancel dialog
     * is dismissed only after that.
     */
    fun cancelRenewal() {
        lifecycleScope.launch {
            showLoading()
            try {
                val result = PaySdk.cancelSubscribeBySubId(mSubId)
                // A null result or null message counts as failure.
                var isSuccess = result?.message?.isSuccess() == true
                if (!isSuccess) {
                    Toast.makeText(context, getString(R.string.str_renewal_cancel_failed), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    renewalStatus = 0
                    (vManager as? TextView)?.setText(R.string.str_close)
                    Logger2.d(TAG, "cancelRenewal 结果:${result?.message}")
                    // After a cancel, the channel is queried again. A null answer falls back to
                    // the unsubscribed view.
                    PaySdk.querySubscribeInfo(mCurrentSubPayChanel)?.let {
                        parseData(it)
                    } ?: showUnSubUI()
                }
            } finally {
                dismissLoading()
            }
            mCancelRenewalDialog?.dismiss()
        }
    }

    /**
     * Passes the same channel codes parseData maps. A non-null result calls fetchDataSuccess and
     * then parseData. A null result calls showUnSubUI and then fetchDataFailed.
     */
    fun fetchData() {
        lifecycleScope.launch {
            PaySdkManager.querySubscribeInfo(
                listOf(
                    1,
                    0,
                    5,
                    7
                )
            )?.let {
                fetchDataSuccess()
                parseData(it)
            } ?: run { //请求失败
                showUnSubUI()
                fetchDataFailed()
            }
        }
    }

    /**
     * Does nothing when the fragment has no context. Any null field among subId, amount, nextTime
     * and payChannel is skipped, so its view keeps its previous text.
     */
    private fun parseData(subInfo: SubscribeInfo) {
        Logger2.d(TAG, "parseData 订阅状态:${subInfo.renewalStatus}")
        context?.let { con ->
            if (subInfo.renewalStatus == 1) {//自动续费中
                subInfo.subId?.run { mSubId = this.toLong() }
                renewalStatus = 1
                subInfo.amount?.run {
                    val price = toLong()
                    tvRenewalPrice?.text = formatPrice(price.toString())
                }
                subInfo.nextTime?.run {
                    val timeStamp = toLong()
                    tvRenewalDate?.text = DateFormatCache.formatDate("yyyy.MM.dd HH:mm", timeStamp)
                }
                subInfo.payChannel?.run {
                    val payChannel = toInt()
                    mCurrentSubPayChanel = payChannel
                    tvPayChannel?.setTextColor(ContextCompat.getColor(con, R.color.black))
                    // An unmapped code clears the text, but mCurrentSubPayChanel still stores it.
                    when (payChannel) {
                        1 -> {
                            tvPayChannel?.text = getString(R.string.zhi_fu_bao_pay)//支付宝
                        }
                        0 -> {
                            tvPayChannel?.text = getString(R.string.we_chat_pay)//微信
                        }
                        7 -> {
                            tvPayChannel?.text = getString(R.string.sub_pay_honor)//荣耀
                        }
                        5 -> {
                            tvPayChannel?.text = getString(R.string.sub_pay_hua_wei)//华为
                        }
                        else -> {
                            tvPayChannel?.text = ""
                        }
                    }
                }
                (vManager as? TextView)?.setText(R.string.str_cancel_auto_renewal)
            } else {
                showUnSubUI()
            }
        }

    }

    /**
     * Setting renewalStatus to 0 makes the manage view's click do nothing. Without a context, even
     * renewalStatus is left as it was.
     */
    private fun showUnSubUI() {
        context?.let { con ->
            renewalStatus = 0//没有自动续费
            tvRenewalDate?.text = getString(R.string.str_no_auto_renewal)
            tvRenewalPrice?.text = getString(R.string.str_no_auto_renewal)
            tvPayChannel?.setTextColor(ContextCompat.getColor(con, R.color.color_FF808080))
            tvPayChannel?.text = getString(R.string.str_no_auto_renewal)
            (vManager as? TextView)?.text = getText(R.string.str_close)
        }
    }

}
