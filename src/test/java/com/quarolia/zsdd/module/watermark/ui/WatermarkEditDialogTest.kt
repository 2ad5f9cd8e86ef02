package com.quarolia.zsdd.module.watermark.ui

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.home.EditTextActivity
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.module.watermark.widget.WatermarkView
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import watermark.text.PropertyType
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WatermarkEditDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

    /** Home as the app opens it with the camera allowed, and a tap on its watermark: the edit sheet's rows. */
    private fun openSheet(): Pair<HomeActivity, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        PaySdk.init(app, PayConfig(), null)
        ReporterHelper.preInit(app, ReportConfig("test", false, null))
        ReporterHelper.reporters.forEach { it?.init(app, ReporterHelper.config) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        while (shadowOf(home).nextStartedActivity != null) Unit
        // A tap on the Home watermark opens its edit sheet.
        val area = home.binding.wmSuit.foregroundLayout
        val mark = area.waterMarkView!!
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            area.onTouchEvent(MotionEvent.obtain(now, now, action, mark.offsetX + 10, mark.offsetY + 10, 0))
        }
        idle()
        val sheet = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.edit_list) != null }
        val list = sheet.findViewById<RecyclerView>(R.id.edit_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return home to list
    }

    /** A tap on the sheet's row at [position], [text] typed on the text page and saved. */
    private fun editRow(home: HomeActivity, list: RecyclerView, position: Int, text: String) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val request = shadowOf(home).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(EditTextActivity::class.java, request).setup().get()
        page.findViewById<EditText>(R.id.chinese_edit_text).setText(text)
        page.findViewById<View>(R.id.edit_save_btn).performClick()
        shadowOf(home).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    @Test
    fun doneOnTheSheetKeepsAnEditedRemarkAndAHiddenRow() {
        val (home, list) = openSheet()
        // The default template's rows: time, place, coordinates, remark. 备注 through the text page.
        editRow(home, list, 3, "巡检A区")
        // The time row is hidden, then 完成.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.item_switch).performClick()
        list.rootView.findViewById<View>(R.id.edit_save_btn).performClick()
        idle()

        val shown = home.binding.wmSuit.foregroundLayout.waterMarkView!!.contentView
        assertEquals("备注：巡检A区", shown.findViewById<TextView>(R.id.tv_remark).text.toString())
        assertEquals(View.GONE, shown.findViewById<View>(R.id.cl_time).visibility)
    }

    @Test
    fun fullScreenTextEditedOnTheSheetShowsOnTheWatermark() {
        val (home, list) = openSheet()
        val screenRow = { (home.binding.wmSuit.foregroundLayout.waterMarkView!!.contentView as WatermarkView<*>).watermarkInfo.part.first { it.type == PropertyType.ScreenWater }.value }
        // Another row changed while the full-screen text is its default: the full-screen row reads only the label.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.item_switch).performClick()
        assertEquals(listOf("全屏水印"), screenRow())
        // After the remark come 更多, 全屏水印 and the map.
        editRow(home, list, 5, "仓库盘点")
        list.rootView.findViewById<View>(R.id.edit_save_btn).performClick()
        idle()

        assertEquals(listOf("全屏水印：仓库盘点"), screenRow())
        assertEquals("仓库盘点", home.binding.wmSuit.foregroundLayout.watermarkText)
    }
}
