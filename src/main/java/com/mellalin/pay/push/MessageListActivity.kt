/*
 * Shows the stored pushed messages in a list whose adapter takes two callbacks. The first opens
 * the notification permission flow. The second marks a tapped message read, writes the whole list
 * back to storage and redraws that row.
 */
package com.mellalin.pay.push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellalin.pay.PayHelper
import com.tools.pay.R

/** The message centre: a header that leads to the notification prompt, then the pushed messages. */
class MessageListActivity : AppCompatActivity() {

    private lateinit var adapter: MessageListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_m_l)
        findViewById<android.view.View>(R.id.back).setOnClickListener { finish() }
        adapter = MessageListAdapter({
            PayHelper.openNotificationPermission(this, false)
        }) { position, message ->
            message.isRead = true
            MessageUnReadManager.saveMessages(this, adapter.messages)
            adapter.notifyItemChanged(position)
        }
        // Messages are loaded only in onCreate, so messages delivered while the screen is open
        // appear only when it is created again.
        adapter.messages.addAll(MessageUnReadManager.messages(this))
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }
}
