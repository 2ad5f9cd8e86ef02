package com.quarolia.zsdd.module.watermark.ui

import android.os.Looper
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import watermark.text.PropertyType

@RunWith(RobolectricTestRunner::class)
class WatermarkEditDialogTest {

    @Test
    fun rowSwitchHidesTheFieldAndRowTapOpensItsText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val items = listOf(
            EditItem(PropertyType.Location, isShow = true, text = listOf("地点：望京SOHO")),
            EditItem(PropertyType.Remark, isShow = true, text = listOf("备注：巡检"))
        )
        var modified: List<EditItem>? = null
        var opened: Pair<PropertyType, List<String>>? = null
        WatermarkEditDialog(activity, null).show(items, { type, text, _ -> opened = type to text },
            { modified = it }, WatermarkLanguage.CHINESE, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.edit_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.item_switch).performClick()
        assertFalse(modified!![0].isShow)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(PropertyType.Remark to listOf("备注：巡检"), opened)
    }
}
