/*
 * A Robolectric test of the clock template. Setting the location part of its watermarkInfo and
 * calling update shows the text in the address row, and clearing isShow hides that row.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.view.View
import android.widget.TextView
import com.quarolia.resources.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import watermark.text.PropertyType

@RunWith(RobolectricTestRunner::class)
class ClockWatermarkViewTest {

    @Test
    fun editedLocationTextAndHiddenRowShowOnTheTemplate() {
        val view = ClockWatermarkView(RuntimeEnvironment.getApplication(), time = 0L, language = com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage.CHINESE)
        val address = view.findViewById<TextView>(R.id.tv_address)
        val row = view.findViewById<View>(R.id.cl_address)

        val info = view.watermarkInfo
        info.part.first { it.type == PropertyType.Location }.apply { value = mutableListOf("东门岗亭"); isShow = true }
        view.update(info)
        assertEquals("东门岗亭", address.text.toString())
        assertEquals(View.VISIBLE, row.visibility)

        // The same info object is changed and passed in again, so update has to apply isShow as
        // well as the text.
        info.part.first { it.type == PropertyType.Location }.isShow = false
        view.update(info)
        assertEquals(View.GONE, row.visibility)
    }
}
