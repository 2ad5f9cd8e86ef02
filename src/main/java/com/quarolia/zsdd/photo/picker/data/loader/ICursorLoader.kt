/*
 * Contract for a media source: set up a query from a Bundle, expose it as a CursorLoader, and turn
 * cursor rows or a single Uri into PickerInfo records.
 */
package com.quarolia.zsdd.photo.picker.data.loader

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.loader.content.CursorLoader
import com.quarolia.zsdd.photo.picker.data.PickerInfo

interface ICursorLoader {
    fun createParameter(argument: Bundle?)
    fun parseCursor(cursor: Cursor?): ArrayList<PickerInfo>?
    fun parseUri(uri: Uri?): PickerInfo?
    fun getCursorLoader() : CursorLoader
}
