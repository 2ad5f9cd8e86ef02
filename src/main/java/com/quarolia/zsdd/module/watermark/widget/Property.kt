/*
 * Holds one watermark row: its type, editable values, a visibility flag, a fixed modified flag and
 * an optional Uri.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.net.Uri
import watermark.text.PropertyType

data class Property(
    val type: PropertyType,
    var value: MutableList<String>,
    var isShow: Boolean = true,
    val isModified: Boolean = false,
    var uri: Uri? = null
) {

    override fun toString(): String {
        return "Property(type=$type, value=$value, isShow=$isShow, isModified=$isModified, uri=$uri)"
    }
}
