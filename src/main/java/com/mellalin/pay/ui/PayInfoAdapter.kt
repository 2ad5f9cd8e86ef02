/*
 * Shows a fixed five-row list in a RecyclerView: a header row followed by four rows, each
 * displaying one string resource. getItemViewType picks a type from the position, and
 * onCreateViewHolder maps it to a header, light or dark holder. onBindViewHolder writes the string
 * into the holder's single text view. The null first item keeps the header unbound. Each holder
 * finds its text view lazily on first bind.
 */
package com.mellalin.pay.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import ui.binding.LinearTextBinding

class PayInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * All four rows use the same string resource, and index 0 is null for the header.
     */
    val items: List<Int?> = listOf(
        null,
        2132017701,
        2132017701,
        2132017701,
        2132017701
    )

    class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item)
    class DarkViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        // Throws naming tv_info if that view is missing. The root must be a LinearLayout for the
        // cast to succeed.
        val binding: Lazy<LinearTextBinding> = lazy {
            val view = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_info)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_info))
            LinearTextBinding(itemView as LinearLayout, view)
        }
        val context: Lazy<Context> = lazy { itemView.context }
    }
    class LightViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding: Lazy<LinearTextBinding> = lazy {
            val view = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_info)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_info))
            LinearTextBinding(itemView as LinearLayout, view)
        }
        val context: Lazy<Context> = lazy { itemView.context }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1 and 3 and unknown types share the light layout. Types 2 and 4 inflate different
        // dark layouts into the same holder class.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558543, parent, false)
                return HeaderViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558546, parent, false)
                return LightViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558542, parent, false)
                return DarkViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558546, parent, false)
                return LightViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558544, parent, false)
                return DarkViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558546, parent, false)
                return LightViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder kinds bind the same way and differ only in the layout inflated for them.
        val item = items[position] ?: return
        if (holder is LightViewHolder) {
            holder.binding.value.textView.text = holder.context.value.getString(item)
        }
        if (holder is DarkViewHolder) {
            holder.binding.value.textView.text = holder.context.value.getString(item)
        }
    }

    // 0 为表头；偶数行为深色，奇数行为浅色；末行单独区分
    override fun getItemViewType(position: Int): Int {
        // With five items, positions 0 to 4 give types 0, 1, 2, 1 and 4.
        if (position == 0) {
            return 0
        }

        return if (position % 2 == 0)
            if (position == items.size - 1) {
                4
            }else {
                2
            }
        else {
            if (position == items.size - 1) {
                3
            }else {
                1
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
