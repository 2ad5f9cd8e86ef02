/*
 * Reads one cursor column and converts it to the type of defaultValue, which both selects the
 * getter and serves as the fallback. The default is returned when the column is missing, the
 * column is NULL, the types do not match, or a numeric string fails to parse.
 */
package com.quarolia.zsdd.photo.picker.data

import android.annotation.SuppressLint
import android.database.Cursor
import java.sql.Blob

object LoaderHelper {
    @SuppressLint("Range")
    fun <T : Any> getValueFromCursor(
        cursor: Cursor,
        columnName: String?,
        defaultValue: T
    ): T {
        var result: T = defaultValue

        try {
            // Throws IllegalArgumentException for an unknown column; the outer catch then leaves
            // result at the default.
            val columnIndex = cursor.getColumnIndexOrThrow(columnName)

            // FIELD_TYPE_NULL matches no branch, so a NULL value returns the default.
            when (cursor.getType(columnIndex)) {
                Cursor.FIELD_TYPE_INTEGER -> {
                    // The default's runtime type picks the getter: a 0L default reads getLong,
                    // while a String default falls to else and stays unchanged.
                    result = when (defaultValue) {
                        is Long -> cursor.getLong(columnIndex)
                        is Int -> cursor.getInt(columnIndex)
                        is Float -> cursor.getFloat(columnIndex)
                        is Double -> cursor.getDouble(columnIndex)
                        is Blob -> cursor.getBlob(columnIndex)
                        else -> defaultValue
                    } as T
                }
                Cursor.FIELD_TYPE_FLOAT -> {
                    result = when (defaultValue) {
                        is Float -> cursor.getFloat(columnIndex)
                        is Double -> cursor.getDouble(columnIndex)
                        is Blob -> cursor.getBlob(columnIndex)
                        else -> defaultValue
                    } as T
                }
                // Strings are parsed into numeric defaults: "12" with a default of 0 gives 12, and
                // "abc" throws NumberFormatException, which returns the default.
                Cursor.FIELD_TYPE_STRING -> {
                    val value = cursor.getString(columnIndex)
                    try {
                        when (defaultValue) {
                            is String -> return value as T
                            is Long -> return java.lang.Long.valueOf(value) as T
                            is Int -> return Integer.valueOf(value) as T
                            is Double -> return java.lang.Double.valueOf(value) as T
                            is Float -> return java.lang.Float.valueOf(value) as T
                        }
                    } catch (e: NumberFormatException) {
                        return defaultValue
                    }
                    //不是上面的类型时，直接从游标取值
                    result = when (defaultValue) {
                        is Long -> cursor.getLong(columnIndex)
                        is Int -> cursor.getInt(columnIndex)
                        is Float -> cursor.getFloat(columnIndex)
                        is Double -> cursor.getDouble(columnIndex)
                        is Blob -> cursor.getBlob(columnIndex)
                        else -> defaultValue
                    } as T
                }
                // A blob column is read only for a Blob default; any other default is kept.
                Cursor.FIELD_TYPE_BLOB -> {
                    result = when (defaultValue) {
                        is Blob -> cursor.getBlob(columnIndex)
                        else -> result
                    } as T
                }
            }

        } catch (e: IllegalArgumentException) {
        }

        return result
    }
}
