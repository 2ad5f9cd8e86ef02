/*
 * Forwards a radio row click to the item's own listener, passing the captured position and the
 * inverse of the item's current checked state.
 */
package com.quarolia.zsdd.settings

import android.view.View

class RadioItemClickListener(private val item: RadioItem, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        item.getItemClickListener().invoke(position, !item.checked)
    }
}
