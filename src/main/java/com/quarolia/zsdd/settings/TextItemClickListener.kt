/*
 * Forwards a click to the item's callback, if set, with its stored position.
 */
package com.quarolia.zsdd.settings

import android.view.View

class TextItemClickListener(private val position:Int, private val item:TextItem):View.OnClickListener {
    override fun onClick(view: View?) {
        item.itemClickListener?.invoke(position, item)
    }
}
