/*
 * Handles a tap on a layout header's decrement control. It reads the picture count from the
 * header's input, where empty text counts as zero, and lowers it by one unless it is already at or
 * below LayoutConfigActivity.MIN_PICTURE_COUNT; in that case it shows a toast instead. The new
 * value is written to both the input and the hint, then passed to the optional callback.
 */
package com.quarolia.zsdd.module.shot

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.quarolia.resources.R

class DecrementClickListener(
    val holder: LayoutAdapter.HeaderViewHolder,
    val manager: InputMethodManager,
    val item: LayoutItem.Header,
    val callback: ((Int) -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val headerViewType = LayoutAdapter.HeaderViewHolder.VIEW_TYPE_HEADER

        val count = holder.binding.input.text.toString().ifEmpty { "0" }
        // A count outside 2..20, including the zero from an empty input, also dismisses the soft
        // keyboard.
        if (count.toInt() !in 2..20) {
            val binding = holder.binding
            manager.hideSoftInputFromWindow(binding.input.windowToken, 0)
        }
        if (count.toInt() <= LayoutConfigActivity.MIN_PICTURE_COUNT) {
            Toast.makeText(
                holder.itemView.context,
                holder.itemView.context.getString(
                    R.string.under_picture_count,
                    LayoutConfigActivity.MIN_PICTURE_COUNT.toString()
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // For example, input "5" becomes 4 in the input and the hint, and the callback
            // receives 4.
            count.toInt().minus(1).also {
                holder.binding.input.setText(it.toString())
                if (item.onKeyboardShow) {
                    // setText resets the cursor, so while the keyboard is open the cursor is moved
                    // after the new number.
                    holder.binding.input.setSelection(holder.binding.input.text.length)
                }

                holder.binding.hint.text =
                    holder.itemView.context.getString(R.string.current_picture_count, it.toString())
                callback?.invoke(it)
            }
        }
    }
}
