package com.mellalin.pay.push

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mellalin.pay.PayHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.AppSDKInitializer
import com.quarolia.zsdd.base.config.AppSpConfig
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
    fun pushedMessagesReachTheMessageCentreNewestFirstAndOpenedOneIsRead() {
        // The privacy terms agreed, the app's start-up work registers its push handler.
        AppSpConfig.getInstance(app).isFlagEnabled = true
        AppSDKInitializer(app).initIfAllow()
        PushAgent.getInstance(app).deliver(app, UMessage("welcome", "hello"))
        PushAgent.getInstance(app).deliver(app, UMessage("renewal", "renews tomorrow"))

        val home = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val counts = mutableListOf<Any>()
        MessageUnReadManager(home.get()).unReadStateChangeCallback = { counts.add(it) }
        home.start().resume()
        assertEquals(listOf<Any>(2), counts)

        PayHelper.openMessageListActivity(home.get())
        val list = Robolectric.buildActivity(MessageListActivity::class.java,
            shadowOf(home.get()).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val titles = (1..2).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("renewal", "welcome"), titles)

        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.isRead).visibility)
        home.pause().resume()
        assertEquals(listOf<Any>(2, 1), counts)
    }
}
