package com.mellalin.pay.push

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quarolia.resources.R
import com.tools.pay.entity.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageUnReadManagerTest {

    @Test
    fun unreadCountReachesOwnerAndListShowsMessagesAfterHeader() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        MessageUnReadManager.saveMessages(activity, listOf(
            PushMessage("renewal", false, "2024-05-01", "renews tomorrow"),
            PushMessage("welcome", true, "2024-04-01", "hello")))
        val counts = mutableListOf<Any>()
        MessageUnReadManager(activity).unReadStateChangeCallback = { counts.add(it) }
        controller.start().resume()
        assertEquals(listOf<Any>(1), counts)

        var opened: PushMessage? = null
        val adapter = MessageListAdapter({}) { _, m -> opened = m }
        adapter.messages.addAll(MessageUnReadManager.messages(activity))
        assertEquals(3, adapter.itemCount)
        val parent = FrameLayout(activity)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("renewal", holder.itemView.findViewById<TextView>(R.id.title).text.toString())
        holder.itemView.performClick()
        assertEquals("renewal", opened?.title)
    }
}
