/*
 * Checks SubRecordActivity end to end against a LocalServer. An order for a week SKU is created
 * and marked paid on the server, and VIP is then cleared. The page opened by
 * PaySdk.openSubscribeRecordPage must list that order and send a refund request once its dialog is
 * confirmed. idleUntil drains the main looper between short sleeps until a condition holds,
 * because server answers arrive asynchronously.
 */
package com.tools.pay.ui

import android.app.AlertDialog
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.LocalServer
import server.PayApi

@RunWith(RobolectricTestRunner::class)
class SubRecordActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        // There are at most 100 rounds of 50 ms (about five seconds). On timeout it simply
        // returns, and the next assertion reports the failure.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun paidOrderIsListedAndItsRefundRequestReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val server = LocalServer.start(LocalServer.DEFAULT_PORT)
        try {
            // A week's VIP paid (marked by test code), then ended by the pay SDK's VIP stop: the
            // page offers a refund for an ended membership.
            PaySdk.init(app, PayConfig(), null)
            runBlocking { PaySdk.createSkuPayOrder("p1_week_0", null, null) }
            // This map is read from the server's state and is later watched for refundOrderStatus,
            // so the server must update that same map in place.
            val order = PayApi.orders(server, PaySdk.getDeviceToken())[0]
            PayApi.markPaid(server, order["payOrderId"] as String)
            runBlocking { PaySdk.clearVip() }

            PaySdk.openSubscribeRecordPage(app)
            // Robolectric only records the intent that openSubscribeRecordPage starts, so the
            // activity is built from that intent.
            val page = Robolectric.buildActivity(SubRecordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = page.findViewById<RecyclerView>(R.id.recycler_view)
            idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
            // A RecyclerView lays out no rows without a size, so it is measured and laid out at a
            // phone-sized frame before the first view holder is fetched.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("周会员", row.findViewById<TextView>(R.id.sub_title).text.toString())
            assertEquals(order["payOrderId"], row.findViewById<TextView>(R.id.order).text.toString())

            val refund = row.findViewById<TextView>(R.id.refund)
            assertTrue(refund.isEnabled)
            refund.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Confirming the dialog sends the refund, and the test waits until the server's order
            // map shows a refundOrderStatus of 0.
            idleUntil { order["refundOrderStatus"] == 0 }
            assertEquals(0, order["refundOrderStatus"])
        } finally {
            server.stop()
        }
    }
}
