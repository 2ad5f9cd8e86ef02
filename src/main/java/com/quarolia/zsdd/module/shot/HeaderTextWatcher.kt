/*
 * Keeps a header item's edit value in step with typing: each text change is parsed as an integer,
 * with empty or non-numeric text read as 0, then stored on the item and passed to the optional
 * listener.
 */
package com.quarolia.zsdd.module.shot

import android.text.Editable
import android.text.TextWatcher

class HeaderTextWatcher(private val item: LayoutItem.Header, private val onPictureCountEditListener: ((Int) -> Unit)?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            val value = it.toString().toIntOrNull() ?: 0
            item.editValue =  value
            onPictureCountEditListener?.invoke(value)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
