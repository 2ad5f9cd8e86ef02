/*
 * Hosts the multi-product subscription fragment and reports back when the page closes. launch
 * stores the caller's callback in a companion field shared by all instances, so a later launch
 * replaces an earlier one. finish passes the current paySuccess and isRenewal flags to that
 * callback and then clears it. The page-show event is reported on every onStart, with the launch
 * source and the current plan.
 */
package com.mellalin.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.pay.PayHelper
import com.mellalin.pay.R
import com.mellalin.pay.report.PayReporter
import ui.binding.ContainerBinding

class SubMultiProductsActivity : BaseTranslateStatusBarActivity() {
    private lateinit var binding: ContainerBinding
    var source: String = ""
        private set
    var paySuccess: Boolean = false
    var isRenewal: Boolean = false

    companion object {
        private const val EXTRA_SOURCE = "extra_source"

        var payPageFinish: ((paySuccess: Boolean, isRenewal: Boolean) -> Unit)? = null

        fun launch(context: Context, source: String, onPayPageFinish: ((paySuccess: Boolean, isRenewal: Boolean) -> Unit)? = null) {
            payPageFinish = onPayPageFinish
            val intent = Intent(context, SubMultiProductsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_SOURCE, source)
            context.startActivity(intent)
        }
    }

    override fun getViewRoot(): View {
        binding = ContainerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        // Falls back to "unknown" when the launch extra is missing.
        source = intent.getStringExtra(EXTRA_SOURCE) ?: "unknown"
        initFragment()
    }

    private fun initFragment() {
        // A fragment already in the container, such as one restored after recreation, is kept so
        // that no second one is added.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val subMultiProductsFragment = SubMultiProductsFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.container, subMultiProductsFragment)
            .commitAllowingStateLoss()
    }

    override fun finish() {
        super.finish()
        payPageFinish?.invoke(paySuccess, isRenewal)
        // Clearing the callback means it fires at most once per launch.
        payPageFinish = null
    }

    override fun onStart() {
        super.onStart()
        PayReporter.reportPayPageShow(source, PayHelper.currPlan)
    }
}
