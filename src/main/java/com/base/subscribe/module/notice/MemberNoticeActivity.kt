/*
 * Shows the member notice layout with a back button that finishes the activity. The top status
 * view is resized from the window insets, so the content below it starts under the system status
 * bar.
 */
package com.base.subscribe.module.notice

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import common.MemberNoticeBinding
import kotlinx.coroutines.internal.e_2

class MemberNoticeActivity: AppCompatActivity() {

    lateinit var viewBinding: MemberNoticeBinding

    companion object

    private fun initStatus() {
        val statusView = viewBinding.statusView
        ViewCompat.setOnApplyWindowInsetsListener(statusView) { _, insets ->
            val params =
                statusView.layoutParams as ViewGroup.MarginLayoutParams
            // The listener runs on each insets dispatch, so the height follows later changes.
            // Returning the same insets object leaves them unconsumed for other views.
            params.height = insets.systemWindowInsetTop
            statusView.layoutParams = params
            insets
        } // 状态栏占位高度与系统状态栏一致
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        e_2.q(window!!)
        viewBinding = MemberNoticeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initStatus reads viewBinding, so it must run after the binding is inflated and set as
        // the content view.
        initStatus()
        viewBinding.backButton.setOnClickListener {
            finish()
        }
    }
}
