/*
 * Follows two pushed messages from delivery to the Home badge and then into the message centre.
 * With the privacy flag set, AppSDKInitializer's start-up work registers the push handler, so the
 * messages delivered afterwards are held as unread. HomeActivity then shows its unread badge, and
 * its message icon opens MessageListActivity with the newest message first. Tapping both rows
 * marks them read, and the badge is gone once Home pauses and resumes. tearDown clears the flag
 * because AppSpConfig keeps it beyond this test.
 */
package com.mellalin.pay.push

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import com.quarolia.zsdd.AppSDKInitializer
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.home.HomeActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageUnReadManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppSpConfig.getInstance(app).isFlagEnabled = false
    }

    @Test
    fun pushedMessagesBadgeHomeAndReachTheMessageCentreNewestFirstUntilRead() {
        // The privacy terms agreed, the app's start-up work registers its push handler.
        AppSpConfig.getInstance(app).isFlagEnabled = true
        AppSDKInitializer(app).initIfAllow()
        PushAgent.getInstance(app).deliver(app, UMessage("welcome", "hello"))
        PushAgent.getInstance(app).deliver(app, UMessage("renewal", "renews tomorrow"))

        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Drains every activity Home started during setup, so the intent read after the
        // message-icon click is the one that click opened.
        while (shadowOf(home).nextStartedActivity != null) Unit
        assertEquals(View.VISIBLE, home.binding.unreadNum.visibility)

        home.binding.ivMessage.performClick()
        val list = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The list creates view holders only after measure and layout. The 1080 by 1920 bounds
        // give room for the rows at positions 1 and 2.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val row = { i: Int -> rows.findViewHolderForAdapterPosition(i)!!.itemView }
        // The messages sit at adapter positions 1 and 2. They were delivered welcome then renewal,
        // so newest first reads renewal, welcome.
        assertEquals(listOf("renewal", "welcome"), (1..2).map { row(it).findViewById<TextView>(R.id.title).text.toString() })

        (1..2).forEach { row(it).performClick() }
        // Runs whatever the row clicks posted to the main looper before the read marker is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.isRead).visibility)
        // The badge is checked only after a pause and resume of Home, the point at which the test
        // expects the unread count to be refreshed.
        controller.pause().resume()
        assertEquals(View.GONE, home.binding.unreadNum.visibility)
    }
}
