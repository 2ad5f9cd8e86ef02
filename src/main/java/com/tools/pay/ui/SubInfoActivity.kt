/*
 * Shows one line per pay channel saying whether its subscription renews, built from the server's
 * subscribe info. The channel list comes from the launching intent, and the text is filled in by a
 * coroutine tied to the activity's lifecycle.
 */
package com.tools.pay.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.launch

/** The subscription of each channel in the "channels" extra, as the pay server reports it. */
class SubInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this).apply { setPadding(48, 48, 48, 48) }
        // The padded TextView is the whole screen; it stays empty until every channel has been
        // queried.
        setContentView(text)
        // Without the extra, only the Ali channel is shown.
        val channels = intent.getIntArrayExtra("channels") ?: intArrayOf(PaySdk.PAY_CHANNEL_ALI)
        // The lifecycle scope cancels the queries if the activity is destroyed first.
        lifecycleScope.launch {
            val lines = mutableListOf<String>()
            for (channel in channels) {
                val info = PaySdk.querySubscribeInfo(channel)
                // Only a renewalStatus of 1 reads as on; a null info or any other value reads as
                // off.
                val state = if (info?.renewalStatus == 1) getString(R.string.pay_sdk_sub_on) else getString(R.string.pay_sdk_sub_off)
                lines.add(PaySdk.getPayChannelAppName(channel) + ": " + state)
            }
            // All lines are written at once, in the order the channels were given.
            text.text = lines.joinToString("\n")
        }
    }
}
