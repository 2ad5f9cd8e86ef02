/*
 * Routes a click to one of two item callbacks, chosen by type. first and second are cast to the
 * types that branch expects, so a mismatched pair throws ClassCastException on click.
 */
package ui.listeners

import android.view.View
import com.tencent.map.geolocation.TencentPoi
import com.quarolia.zsdd.module.location.LocationListAdapter
import com.quarolia.zsdd.photo.picker.MediaPickerActivity

/**
 * Click listener shared by the location list (type 0: adapter, poi)
 * and the media picker (other types: view holder, adapter).
 */
class ItemClickListener(val type: Int, val first: Any, val second: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = first as LocationListAdapter
                val poi = second as TencentPoi
                adapter.onItemClickListener?.invoke(poi)
            }
            else -> {
                val holder = first as MediaPickerActivity.ItemViewHolder
                val adapter = second as MediaPickerActivity.MediaPickerAdapter
                // The holder's position is read at click time and checked against dataList, so a
                // holder that is no longer bound (position -1) or a stale index past the end of
                // the list does nothing.
                val position = holder.adapterPosition
                if (position >= 0 && position < adapter.dataList.size) {
                    val info = adapter.dataList[position]
                    adapter.itemClickListener?.invoke(position, info)
                }
            }
        }
    }

}
