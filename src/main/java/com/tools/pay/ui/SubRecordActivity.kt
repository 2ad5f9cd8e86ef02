/*
 * Shows a list of subscription records with a refund action on each row. onCreate colours the
 * status bar, sets up a vertical RecyclerView and launches RecordLoader in the lifecycle scope.
 * The inner RecordAdapter reads its rows from the shared records list, so that list must hold the
 * data before rows are bound. A refund tap either asks for confirmation and calls PaySdk.refund,
 * or hands the record to the configured uiBridge contact callback. Launcher.start opens the screen
 * from any Context.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.AlertDialogBuilder
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.RecordLoader
import com.tools.pay.entity.SubscribeRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubRecordActivity : AppCompatActivity() {

    /**
     * Backing list for RecordAdapter. getItemCount and onBindViewHolder both read it, so changes
     * to it must stay in step with what the RecyclerView has been told.
     */
    val records = ArrayList<SubscribeRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusColor = ContextCompat.getColor(this, R.color.pay_page_bg)
        window.statusBarColor = statusColor
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). OR-ing it into the current
        // flags keeps any flags already set and switches the status bar icons to the dark style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.run {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        setContentView(R.layout.pay_sdk_sub_list)
        // The back arrow reuses the normal back behaviour, so it acts the same as the system back
        // key.
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SubRecordActivity)
        }
        // Loads the subscription records and fills the list
        lifecycleScope.launch(block = RecordLoader(this@SubRecordActivity, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Inner class, so it can reach records, layoutInflater, lifecycleScope and getString of the
     * enclosing activity.
     */
    inner class RecordAdapter : RecyclerView.Adapter<RecordViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            return RecordViewHolder(
                layoutInflater.inflate(
                    R.layout.pay_sdk_sub_item,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            // The position indexes records directly, so the list size must match getItemCount when
            // the row is bound.
            val record = records[position]
            holder.titleView.text = record.title
            holder.startTimeView.text = record.vipStartTimeStr
            holder.endTimeView.text = record.vipEndTimeStr
            holder.nameView.text = record.appName
            holder.channelView.text = record.channelStr
            holder.payTimeView.text = record.payTimeStr
            holder.orderView.text = record.transactionId
            // A vipExpireStatus of 1 counts as expired; any other value does not.
            val expired = record.vipExpireStatus == 1
            // Channel 7 always shows the refund entry; channels 0, 1, 5 and 8 only on the first record
            val showRefund = when (record.channel) {
                0, 1, 5, 8 -> position == 0
                7 -> true
                else -> false
            }
            holder.refundGroup.visibility = if (showRefund) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // refundOrderStatus values 0 to 3 select fixed labels; any other value falls through
            // to the last label.
            val status = when (record.refundOrderStatus) {
                0 -> "退款中"
                1 -> "退款成功"
                2 -> "退款失败"
                3 -> "申请退款"
                else -> "会员已过期"
            }
            holder.refundView.text = status
            // The refund view is enabled only for an expired record whose status is 3. For
            // example, an expired record with status 0 shows the status-0 label but stays
            // disabled.
            holder.refundView.isEnabled = expired && record.refundOrderStatus == 3
            holder.refundView.setOnClickListener {
                // Example: channel 5 with skuDays 365 counts as yearly and goes to the contact
                // callback, while channel 5 with skuDays 30 takes the confirmation dialog path.
                val yearlyChannel5 = record.channel == 5 && record.skuDays >= 365
                // These records are refunded through the host app's contact flow
                if (!yearlyChannel5 && record.channel != 7 && record.channel != 8) {
                    AlertDialogBuilder(this@SubRecordActivity)
                        .setMessage(getString(R.string.pay_sdk_refund_prompt))
                        .setPositiveButton(getString(R.string.ok)) {
                            // The loading indicator is shown before the coroutine starts and
                            // hidden as soon as refund returns, before the result dialog appears.
                            PaySdk.showLoading(this@SubRecordActivity)
                            lifecycleScope.launch {
                                // A null payOrderId is sent as an empty string. A null result or
                                // message counts as a failure below.
                                val result = PaySdk.refund(record.payOrderId ?: "", record.channel)
                                PaySdk.hideLoading(this@SubRecordActivity)
                                val message = if (result?.message?.isSuccess() == true) {
                                    getString(R.string.pay_sdk_refund_success)
                                } else {
                                    val info = result?.message?.messageInfo ?: ""
                                    // Empty or "H"-containing server messages fall back to the generic failure text
                                    if (info.isEmpty() || info.contains("H")) {
                                        getString(R.string.pay_sdk_refund_fail)
                                    } else {
                                        info
                                    }
                                }
                                // The result dialog has a single OK button with no action of its
                                // own; closing it triggers the reload set up below.
                                val dialog = AlertDialogBuilder(this@SubRecordActivity)
                                    .setMessage(message)
                                    .setButton(getString(R.string.ok), null)
                                // Reload the records once the result dialog is closed
                                dialog.setOnDismissListener {
                                    lifecycleScope.launch(block = RecordLoader(this@SubRecordActivity, null) as suspend CoroutineScope.() -> Unit)
                                }
                                dialog.show()
                            }
                        }
                        .show()
                    return@setOnClickListener
                }
                // If uiBridge or its showRefundContact is null, the tap does nothing.
                PaySdk.payConfig.uiBridge?.showRefundContact?.invoke(this@SubRecordActivity, record)
            }
        }

        override fun getItemCount(): Int {
            return records.size
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their text and
     * state.
     */
    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.sub_title)
        val startTimeView: TextView = itemView.findViewById(R.id.start_time)
        val endTimeView: TextView = itemView.findViewById(R.id.end_time)
        val refundView: TextView = itemView.findViewById(R.id.refund)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val channelView: TextView = itemView.findViewById(R.id.pay_channel)
        val payTimeView: TextView = itemView.findViewById(R.id.pay_time)
        val orderView: TextView = itemView.findViewById(R.id.order)
        val refundGroup: Group = itemView.findViewById(R.id.refund_group)
    }

    companion object {
        /**
         * A single shared Launcher, so callers write SubRecordActivity.launcher.start(context).
         */
        val launcher = Launcher()
    }

    class Launcher {
        fun start(context: Context) {
            val intent = Intent(context, SubRecordActivity::class.java)
            // Starting an activity from a context that is not an Activity, such as an application
            // or service context, requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts the
            // screen in its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
