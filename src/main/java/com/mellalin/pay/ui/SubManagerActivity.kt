/*
 * Shows the current user's subscription details and lets them cancel auto-renewal. Setup attaches
 * observers for the view model's user-info and action results, then asks it to query user info. A
 * successful result carries a user and subscription pair, which fills either the detail layout or
 * a no-subscription layout; a failure shows a fail layout inflated on demand. The cancel button
 * opens a confirmation dialog that sends the stored subscription id to the view model, and the
 * action result either reveals the renewal view or shows an error toast.
 */
package com.mellalin.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.pay.PayHelper
import com.mellalin.pay.R as VR
import ui.binding.SubManagerBinding
import ui.dialog.MessageDialog

class SubManagerActivity : BaseTranslateStatusBarActivity() {
    private val viewModel by viewModels<SubManagerViewModel>()
    private lateinit var binding: SubManagerBinding
    private var noSubLayout: View? = null
    private var failLayout: View? = null
    /**
     * Set by updateSubInfo on each successful query, possibly to null; the cancel dialog reads it
     * later to get the subscription id.
     */
    var subscribeInfo: SubscribeInfo? = null

    companion object {
        const val EXTRA_TITLE = "title"

        fun launch(
            context: Context,
            @StringRes title: Int
        ) {
            val intent = Intent(context, SubManagerActivity::class.java)
            // Starting an activity from a non-Activity context requires the new-task flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Passed as a string resource id; initView falls back to the subscription management
            // title when it is absent.
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun getViewRoot(): View {
        binding = SubManagerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        initObserver()
        binding.toolbar.also {
            it.updateStatusBarHeight()
            it.setBackListener {
                finish()
            }
            it.setTitle(intent.getIntExtra(EXTRA_TITLE, VR.string.subscription_manage))
            it.setTitleTypeFace(Typeface.DEFAULT_BOLD)
        }
        binding.actionButton.setOnClickListener {
            val dialog = MessageDialog(this)
            dialog.setMessageText(VR.string.sub_manager_cancel_renew_msg)
            dialog.setNegativeText(VR.string.cancel)
            dialog.setPositiveText(VR.string.confirm)
            // The lambda ignores its argument and always returns false; it calls
            // cancelVipSubscribe only when subId parses as a Long, so a null or non-numeric id
            // sends nothing.
            dialog.keyInterceptor = { _ ->
                subscribeInfo?.subId?.toLongOrNull()?.let { viewModel.cancelVipSubscribe(it) }
                false
            }
            dialog.show()
        }
    }

    private fun initObserver() {
        viewModel.userInfoState.observe(this) {
            if (it.isSuccess()) {
                showFailLayout(false)
                @Suppress("UNCHECKED_CAST")
                val pair = it.body as Pair<User?, SubscribeInfo?>?
                updateSubInfo(pair)
            } else {
                showFailLayout(true)
            }
        }
        // On success the renewal view is shown, as updateSubInfo does when renewalStatus is not 1;
        // on failure only a toast appears.
        viewModel.actionState.observe(this) {
            if (it.isSuccess()) {
                binding.renewalView.visibility = View.VISIBLE
                // No action on click
                binding.renewalView.setOnClickListener { }
            } else {
                Toast.makeText(this, VR.string.sub_cancel_error, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.queryUserInfo()
    }

    private fun showFailLayout(visibility: Boolean) {
        if (visibility) {
            // Inflated on the first failure and cached, so later calls only toggle visibility;
            // hiding before any inflation does nothing.
            if (failLayout == null) {
                failLayout = binding.failStub.inflate()
            }
            failLayout?.visibility = View.VISIBLE
        } else {
            failLayout?.visibility = View.GONE
        }
    }

    private fun showNoSubLayout(visibility: Boolean) {
        binding.contentLayout.visibility = View.VISIBLE
        if (visibility) {
            if (noSubLayout == null) {
                noSubLayout = binding.noSubStub.inflate()
            }
            noSubLayout?.visibility = View.VISIBLE
        } else {
            noSubLayout?.visibility = View.GONE
        }
    }

    private fun updateSubInfo(pair: Pair<User?, SubscribeInfo?>?) {
        val user = pair?.first
        subscribeInfo = pair?.second
        // Details are shown only when the user has VIP access and the subscription is non-null, on
        // subscription, and has both an amount and a next time; failing any check shows the
        // no-subscription layout.
        if (PayHelper.hasVipAccess() && subscribeInfo != null && with(PayHelper) { subscribeInfo!!.isOnSubscribe() } && subscribeInfo!!.amount != null && subscribeInfo!!.nextTime != null) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.nameText.text = user?.let { with(PayHelper) { it.getUsername(this@SubManagerActivity) } }
            binding.vipTimeText.text = user?.let { with(PayHelper) { it.getVipTimeDesc(this@SubManagerActivity, subscribeInfo!!.isOnSubscribe()) } }
            // A null date or price becomes an empty string, so the amount line then renders with
            // no price.
            val nextDate = with(PayHelper) { subscribeInfo!!.getNextTimeStr() } ?: ""
            binding.nextTimeText.text = nextDate
            val price = with(PayHelper) { subscribeInfo!!.getNextAmount() } ?: ""
            binding.nextAmountText.text = getString(VR.string.sub_manager_next_amount, price)
            binding.actionButton.isEnabled = true
            // payChannel values 0, 1 and 5 each pick their own label; any other value, such as 3,
            // shows the unknown label.
            binding.payChannelText.text = when {
                subscribeInfo!!.payChannel == 0 -> getString(VR.string.sub_manager_pay_channel_obv)
                subscribeInfo!!.payChannel == 1 -> getString(VR.string.sub_manager_pay_channel_gp)
                subscribeInfo!!.payChannel == 5 -> getString(VR.string.sub_manager_pay_channel_other)
                else -> getString(VR.string.sub_manager_unknown)
            }
            // renewalStatus 1 hides the renewal view, and any other value shows it; the empty
            // listener below still makes the view clickable.
            binding.renewalView.visibility = if (subscribeInfo!!.renewalStatus == 1) View.GONE else View.VISIBLE
            // No action on click
            binding.renewalView.setOnClickListener { }
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            showNoSubLayout(true)
        }
    }
}
