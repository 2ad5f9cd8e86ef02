/*
 * Keeps pushed messages as one JSON list in shared preferences and derives the unread count from
 * it. The push handler adds each new message, unread, at the front; the list screen marks messages
 * read and saves them. refresh counts unread entries into a LiveData that ResultObserver watches
 * during the owner's lifecycle, and each ON_RESUME of the owner runs refresh.
 */
package com.mellalin.pay.push

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mellalin.pay.base.ResultState
import com.tools.pay.entity.PushMessage
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tells its owner (Home's badge) how many pushed messages are unread; asks again each time the
 * owner resumes.
 */
class MessageUnReadManager(private val owner: LifecycleOwner) {

    var unReadStateChangeCallback: ((Any) -> Unit)? = null

    private val unReadState = MutableLiveData<ResultState<*>>()

    init {
        unReadState.observe(owner, ResultObserver(this))
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_RESUME) refresh(source as Context)
        })
    }

    fun refresh(context: Context) {
        unReadState.value = ResultState.success(messages(context).count { !it.isRead })
    }

    companion object {
        private const val KEY_MESSAGES = "k_p_m"

        /** The messages the push channel has delivered, newest first. */
        fun messages(context: Context): MutableList<PushMessage> {
            val json = context.getSharedPreferences("pay_conf", Context.MODE_PRIVATE).getString(KEY_MESSAGES, null)
            // With nothing stored the result is an empty list. The TypeToken keeps the element
            // type so Gson builds PushMessage objects.
            return json?.let { Gson().fromJson<MutableList<PushMessage>>(it, object : TypeToken<MutableList<PushMessage>>() {}.type) }
                ?: ArrayList()
        }

        fun saveMessages(context: Context, messages: List<PushMessage>) {
            context.getSharedPreferences("pay_conf", Context.MODE_PRIVATE).edit()
                .putString(KEY_MESSAGES, Gson().toJson(messages)).apply()
        }

        /** The app's push handler: each delivered message is kept first in the list, unread. */
        val pushMessageHandler = object : UmengMessageHandler() {
            override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
                super.dealWithNotificationMessage(context, msg)
                // Each message is stamped with the device's current local time, to the minute.
                val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
                // Inserting at index 0 keeps the list newest first; the whole list is read,
                // changed and written back for each message.
                saveMessages(context, messages(context).apply { add(0, PushMessage(msg.title, false, time, msg.text)) })
            }
        }
    }
}
