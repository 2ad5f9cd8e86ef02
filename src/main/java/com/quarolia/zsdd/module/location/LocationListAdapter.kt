/*
 * Shows TencentPoi names in a RecyclerView and reports a tapped row through onItemClickListener.
 * Holders cache nothing, so each bind finds the child views again, hides the divider on the last
 * row, and wires the click. replaceData swaps in a whole new list and refreshes every row.
 */
package com.quarolia.zsdd.module.location

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tencent.map.geolocation.TencentPoi
import com.tools.pay.R

class LocationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<TencentPoi>()
    /**
     * Read when a row is clicked, not when it is bound, so it may be set after rows already exist.
     */
    var onItemClickListener: ((TencentPoi) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            View.inflate(
                parent.context, R.layout.i_l_l, null
            )
        )
    }

    /**
     * The id variable tracks the lookup in progress, so a missing divider, icon or address view is
     * named in the exception. The icon is only checked for presence.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        var id = R.id.divider
        val divider = ViewBindings.findChildViewById<View>(itemView, id)
        if (divider != null) {
            id = R.id.iv_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(itemView, id) != null) {
                id = R.id.tv_address
                val tvName = ViewBindings.findChildViewById<AppCompatTextView>(itemView, id)
                if (tvName != null) {
                    val root = itemView as ConstraintLayout
                    // The last item has no divider below it
                    divider.visibility = if (position != itemCount - 1) View.VISIBLE else View.GONE
                    // Captured for this bind; the click below reports this POI even if the list
                    // changes later.
                    val location = items[position]
                    tvName.text = location.name
                    root.setOnClickListener {
                        onItemClickListener?.invoke(location)
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }

    class ItemViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(data: List<TencentPoi>?) {
        items.apply {
            clear()
            data?.let { addAll(it) }
        }
        // A full refresh matches the whole-list replacement, and it also updates which row is last
        // for the divider.
        notifyDataSetChanged()
    }

}
