/*
 * Serves two click behaviours chosen by kind and casts its three untyped arguments to match. Kind
 * 0 raises a layout header's picture count by one, up to LayoutConfigActivity.MAX_PICTURE_COUNT,
 * and otherwise mirrors the decrement handler. Any other kind toggles a watermark EditItem's
 * visibility, syncs its switch and runs the update function. For screen-water and map items it
 * also logs a click event and passes the item to the callback.
 */
package com.quarolia.zsdd.module.shot

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.EditItem
import com.quarolia.zsdd.module.watermark.ui.EditViewHolder
import watermark.text.PropertyType

class SwitchClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val callback: ((Any?) -> Unit)?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val headerViewType = LayoutAdapter.HeaderViewHolder.VIEW_TYPE_HEADER
                // Kind 0 expects the holder, the input manager and the header item in that order;
                // a mismatch throws ClassCastException.
                val holder = first as LayoutAdapter.HeaderViewHolder
                val manager = second as InputMethodManager
                val item = third as LayoutItem.Header
                val count = holder.binding.input.text.toString().ifEmpty { "0" }
                if (count.toInt() !in 2..20) {
                    val binding = holder.binding
                    manager.hideSoftInputFromWindow(binding.input.windowToken, 0)
                }
                // For example, input "7" below the maximum becomes 8 in the input and the hint,
                // and the callback receives 8. At or above the maximum, only the toast shows.
                if (count.toInt() >= LayoutConfigActivity.MAX_PICTURE_COUNT) {
                    Toast.makeText(
                        holder.itemView.context,
                        holder.itemView.context.getString(
                            R.string.over_picture_count,
                            LayoutConfigActivity.MAX_PICTURE_COUNT.toString()
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    count.toInt().plus(1).also {
                        holder.binding.input.setText(it.toString())
                        if (item.onKeyboardShow) {
                            holder.binding.input.setSelection(holder.binding.input.text.length)
                        }

                        holder.binding.hint.text =
                            holder.itemView.context.getString(R.string.current_picture_count, it.toString())
                        callback?.invoke(it)
                    }
                }
            }
            else -> {
                val defaultIndex = LayoutTypeAdapter.LayoutTypeViewHolder.DEFAULT_INDEX
                val item = first as EditItem
                val holder = second as EditViewHolder
                // Other kinds expect the item, its view holder and an update function.
                val showUpdate = third as () -> Unit

                // The flag is flipped first, so the switch state and showUpdate both see the new
                // visibility.
                item.isShow = !item.isShow

                holder.binding.showButton.isChecked = item.isShow
                showUpdate()
                if (item.type == PropertyType.ScreenWater) {
                    ReporterHelper.reportEvent("click", "btn", "screen_water", 3)
                } else if (item.type == PropertyType.Map) {
                    ReporterHelper.reportEvent("click", "btn", "more_map", 3)
                }
                // Other property types only toggle; just these two types reach the callback.
                if (item.type == PropertyType.ScreenWater || item.type == PropertyType.Map) {
                    callback?.invoke(item)
                }
            }
        }
    }

}
