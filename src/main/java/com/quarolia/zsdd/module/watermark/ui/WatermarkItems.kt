/*
 * Converts a WatermarkInfo's properties into the editable rows shown in the editor, and converts
 * those rows back again. buildEditItems turns each property into a row and formats time values for
 * display. It then appends three extra rows and drops rows that certain watermark types do not
 * use. toWatermarkInfo copies the rows back into properties, using the type and language the
 * caller passes in.
 */
package com.quarolia.zsdd.module.watermark.ui

import com.quarolia.resources.App
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.widget.Property
import com.quarolia.zsdd.module.watermark.widget.WatermarkInfo
import watermark.text.PropertyType
import watermark.text.WatermarkText
import java.text.SimpleDateFormat
import java.util.Date

fun WatermarkInfo.buildEditItems(screenText: String): List<EditItem> {
    val base = part.map { property ->
        val texts = when (property.type) {
            PropertyType.Time -> {
                // Watermark types 0, 2, 4 and 6 show the full weekday name (EEEE), and all other
                // types show the short form (EE).
                val format = if (type == 0 || type == 2 || type == 4 || type == 6) {
                    "yyyy/MM/dd EEEE HH:mm"
                } else {
                    "yyyy/MM/dd EE HH:mm"
                }
                // value[0] holds epoch milliseconds as a decimal string, and toLong throws
                // NumberFormatException if it is not numeric.
                val timeText = SimpleDateFormat(format).format(Date(property.value[0].toLong()))
                if (language == WatermarkLanguage.CHINESE) {
                    listOf(timeText)
                } else {
                    // Languages other than Chinese get two entries: the weekday-localized text
                    // first, then the raw formatted text.
                    listOf(WatermarkText.localizeWeekday(timeText, App.application, language), timeText)
                }
            }

            else -> property.value
        }
        // toMutableList makes a new list, so editing the row's text does not change the property's
        // own value list.
        EditItem(
            type = property.type,
            text = texts.toMutableList(),
            arrowShow = property.type.showAdd(),
            isShow = property.isShow,
            isModified = property.isModified,
            uri = property.uri
        )
    }
    // The More, ScreenWater and Map entries are appended when none of them is present yet.
    val editItems = if (base.any { it.type.isExtra() }) {
        // If even one extra row is present, none of the three is added.
        base
    } else {
        val context = App.application.applicationContext
        base + listOf(
            EditItem(
                PropertyType.More,
                text = mutableListOf(context.getString(R.string.more))
            ),
            EditItem(
                PropertyType.ScreenWater,
                text = mutableListOf(
                    if (screenText == context.getString(R.string.no)) {
                        // When screenText equals the "no" string, only the prompt is shown;
                        // otherwise the prompt and screenText are joined through the format
                        // string.
                        context.getString(R.string.permission_prompt)
                    } else {
                        context.getString(
                            R.string.watermark_info_format,
                            context.getString(R.string.permission_prompt),
                            screenText
                        )
                    }
                )
            ),
            EditItem(
                PropertyType.Map,
                text = mutableListOf(context.getString(R.string.map_show))
            )
        )
    }
    // Type 5 removes the three extra rows, and type 11 also removes the Location row.
    val result = when (type) {
        5 -> editItems.filterNot { it.type.isExtra() }
        11 -> editItems.filterNot {
            it.type == PropertyType.Location || it.type.isExtra()
        }

        else -> editItems
    }
    return result
}

fun toWatermarkInfo(type: Int, list: List<EditItem>, language: WatermarkLanguage): WatermarkInfo {
    // Each row's text is copied into a new list, so later edits to the rows do not change the
    // returned info.
    return WatermarkInfo(type, list.map { Property(it.type, it.text.toMutableList(), it.isShow, it.isModified, it.uri) }.toMutableList(), language)
}

/**
 * Matches exactly the three row types that buildEditItems appends.
 */
private fun PropertyType.isExtra(): Boolean {
    return this == PropertyType.More || this == PropertyType.ScreenWater || this == PropertyType.Map
}

/**
 * Rows for Time, Coordinate, Stopwatch and Map get no arrow; every other type shows one.
 */
private fun PropertyType.showAdd(): Boolean {
    return this != PropertyType.Time &&
            this != PropertyType.Coordinate &&
            this != PropertyType.Stopwatch &&
            this != PropertyType.Map
}
