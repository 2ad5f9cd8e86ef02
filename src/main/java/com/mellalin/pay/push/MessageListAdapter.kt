/*
 * Feeds a RecyclerView with one header row followed by one row per entry in messages. Position 0
 * always gets view type 0 and the header layout. Every later position reads messages[position -
 * 1], which is why getItemCount adds one. Header clicks call toLink, and item row clicks call
 * toDetail with the adapter position and the message. Callers fill messages directly, and the
 * adapter sends no change notifications itself.
 */
package com.mellalin.pay.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tools.pay.R
import com.tools.pay.entity.PushMessage

class MessageListAdapter(val toLink: () -> Unit, val toDetail: (Int, PushMessage) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built empty by ArrayListFactory on first access, and its size sets the row count.
     */
    val messages: MutableList<PushMessage> by lazy(ArrayListFactory)

    class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item)

    class ItemViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.i_m_t_j, parent, false)
            HeaderViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.i_m_t, parent, false)
            ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Item rows look up each child view by ID on every bind, and throw NullPointerException if
        // the layout lacks one of them.
        if (holder !is HeaderViewHolder) {
            holder.itemView.apply {
                val message = ViewBindings.findChildViewById<TextView>(this, R.id.message)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.message))
                val time = ViewBindings.findChildViewById<TextView>(this, R.id.time)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.time))
                val isRead = ViewBindings.findChildViewById<ImageView>(this, R.id.isRead)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.isRead))
                val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
                val root = holder.itemView as ConstraintLayout
                // Position 0 is the header row
                val pushMessage = messages[position - 1]
                title.text = pushMessage.title
                // Read messages hide the isRead indicator with GONE, so it takes no space; unread
                // messages show it.
                if (pushMessage.isRead) isRead.visibility = View.GONE else isRead.visibility =
                    View.VISIBLE
                time.text = pushMessage.noticeTime
                message.text = pushMessage.msg

                // toDetail gets the adapter position captured at bind time, which counts the
                // header. For example, position 3 goes with messages[2].
                root.setOnClickListener { v: View? ->
                    toDetail(position, pushMessage)
                }
            }
        } else {
            holder.itemView.apply {
                // The header's root view must itself be an AppCompatImageView, or this cast
                // throws.
                val image = holder.itemView as AppCompatImageView
                image.setOnClickListener {
                    toLink()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // With an empty list this still returns 1, so the header always shows.
        return messages.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position != 0) 1 else 0
    }


}
