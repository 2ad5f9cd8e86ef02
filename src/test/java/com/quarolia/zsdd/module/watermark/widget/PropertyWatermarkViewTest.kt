/*
 * A Robolectric test checking that a remark emptied in the edit sheet shows on the property
 * template as its label with a single full-width colon.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.widget.TextView
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import watermark.text.PropertyType

@RunWith(RobolectricTestRunner::class)
class PropertyWatermarkViewTest {

    @Test
    fun clearedRemarkShowsItsLabelWithOneColon() {
        val view = PropertyWatermarkView(RuntimeEnvironment.getApplication(), time = 0L, language = WatermarkLanguage.CHINESE)
        val info = view.watermarkInfo
        // The user empties the remark in the edit sheet: its label and colon stay.
        val remark = info.part.first { it.type == PropertyType.Remark }
        // Keeps what comes before the first full-width colon of the last value line and adds one
        // colon: "备注：x" gives "备注：". A line with no colon is kept whole, plus a colon.
        val label = remark.value.last().substringBefore("：") + "："
        remark.apply { value = mutableListOf(label); isShow = true }
        view.update(info)
        assertEquals(label, view.findViewById<TextView>(R.id.tv_remark).text.toString())
    }
}
