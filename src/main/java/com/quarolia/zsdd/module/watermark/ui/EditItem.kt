/*
 * Holds one watermark property row's state, which EditAdapter reads and changes in place.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.net.Uri
import watermark.text.PropertyType

data class EditItem(
    val type: PropertyType,
    var isShow: Boolean = false,
    var text: List<String>,
    val arrowShow: Boolean = true,
    var isModified: Boolean = false,
    var uri: Uri? = null
)
