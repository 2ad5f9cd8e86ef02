/*
 * Shows a fixed five-row table in a RecyclerView: a header row followed by four rows, each pairing
 * two string resources. getItemViewType picks a type from the row position, and onCreateViewHolder
 * turns that type into a header, light or dark holder with its own layout. onBindViewHolder then
 * fills the holder's two text views from the pair at that position. The header row has a null
 * item, so binding skips it. Holders look up their text views lazily on first bind and keep them
 * for reuse.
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
import ui.binding.LinearTextBinding2
import ui.binding.LinearTwoTextBinding

class PairInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The index matches the adapter position, and index 0 is null so the header gets no text. Each
     * pair's first string goes to the subtitle or right text, and its second string to the title
     * or left text.
     */
    val items: List<Pair<Int, Int>?> = listOf(
        null,
        Pair(2132018062, 2132018058),
        Pair(2132018063, 2132018059),
        Pair(2132018064, 2132018060),
        Pair(2132018065, 2132018061)
    )

    class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item)
    class DarkPairViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        // Resolves tv_info first, then tv_title, and throws naming the ID that failed if either is
        // missing. The root is cast to LinearLayout, so the dark layouts must have one as their
        // root.
        val binding: Lazy<LinearTwoTextBinding> = lazy {
            var id = R.id.tv_info
            val view = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_info)
            if (view != null) {
                id = com.tools.pay.huawei.R.id.tv_title
                val titleView = ViewBindings.findChildViewById<TextView>(itemView, com.tools.pay.huawei.R.id.tv_title)
                if (titleView != null) {
                    return@lazy LinearTwoTextBinding(itemView as LinearLayout, view, titleView)
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
        }
        val context: Lazy<Context> = lazy { itemView.context }
    }
    class LightPairViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Same lookup order and failure as the dark holder, but it builds a LinearTextBinding2.
         */
        val binding: Lazy<LinearTextBinding2> = lazy {
            var id = R.id.tv_info
            val view = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_info)
            if (view != null) {
                id = com.tools.pay.huawei.R.id.tv_title
                val titleView = ViewBindings.findChildViewById<TextView>(itemView, com.tools.pay.huawei.R.id.tv_title)
                if (titleView != null) {
                    return@lazy LinearTextBinding2(itemView as LinearLayout, view, titleView)
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
        }
        val context: Lazy<Context> = lazy { itemView.context }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1 and 3 and any unknown type share the light layout. Types 2 and 4 inflate
        // different layouts into the same dark holder, so only the last row's look differs.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558548, parent, false)
                return HeaderViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558551, parent, false)
                return LightPairViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558547, parent, false)
                return DarkPairViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558551, parent, false)
                return LightPairViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558549, parent, false)
                return DarkPairViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558551, parent, false)
                return LightPairViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 holds null, so the header keeps its inflated content and is never bound.
        val item = items[position] ?: return
        if (holder is LightPairViewHolder) {
            holder.binding.value.subtitleText.text = holder.context.value.getString(item.first)
            holder.binding.value.titleText.text = holder.context.value.getString(item.second)
        }
        if (holder is DarkPairViewHolder) {
            holder.binding.value.rightText.text = holder.context.value.getString(item.first)
            holder.binding.value.leftText.text = holder.context.value.getString(item.second)
        }
    }

    // 0 为表头；偶数行为深色，奇数行为浅色；末行单独区分
    override fun getItemViewType(position: Int): Int {
        // With five items, position 0 gives 0, positions 1 and 3 give 1, position 2 gives 2, and
        // position 4, being even and last, gives 4. Type 3 appears only when the list has an even
        // count, because only then is the last row odd.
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
