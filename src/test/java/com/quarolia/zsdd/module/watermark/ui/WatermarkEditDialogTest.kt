/*
 * Robolectric tests of the watermark edit sheet opened from Home. openSheet sets up the pay and
 * analytics SDKs and the camera permission, and starts Home. It can also pick a template through
 * the list page. It then taps the shown watermark and returns Home together with the sheet's
 * laid-out row list. editRow runs one row's round trip through the text page. The tests toggle
 * rows, save with the sheet's done button and check what Home's watermark shows.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.home.EditTextActivity
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.module.watermark.MarkListActivity
import com.quarolia.zsdd.module.watermark.widget.WatermarkView
import com.quarolia.zsdd.photo.picker.MediaPickerActivity
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /**
     * Runs two seconds of main looper time, so posted and delayed work, such as the sheet showing,
     * finishes before the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

    /** Home as the app opens it with the camera allowed ([template] picked from its list), and a tap on its watermark: the edit sheet's rows. */
    private fun openSheet(template: Int? = null): Pair<HomeActivity, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        // PaySdk and the reporters are set up before Home is built.
        PaySdk.init(app, PayConfig(), null)
        ReporterHelper.preInit(app, ReportConfig("test", false, null))
        // The ?. skips null reporter slots.
        ReporterHelper.reporters.forEach { it?.init(app, ReporterHelper.config) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Pops every activity Home started on launch, so later nextStartedActivity calls return
        // only the ones the test's taps start.
        while (shadowOf(home).nextStartedActivity != null) Unit
        if (template != null) {
            home.binding.takePhotoOption.findViewById<View>(R.id.iv_watermark).performClick()
            val request = shadowOf(home).nextStartedActivity
            val marks = Robolectric.buildActivity(MarkListActivity::class.java, request).setup().get()
            val grid = marks.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // A 20000 px height lays out cards down to later positions such as 9, so their view
            // holders exist for the lookup.
            grid.measure(0, 0); grid.layout(0, 0, 1080, 20000)
            grid.findViewHolderForAdapterPosition(template)!!.itemView.performClick()
            shadowOf(home).receiveResult(request, shadowOf(marks).resultCode, shadowOf(marks).resultIntent)
            idle()
        }
        // A tap on the Home watermark, shown on the display, opens its edit sheet.
        val area = home.binding.wmSuit.foregroundLayout
        // The watermark is drawn first, as on the display, before its offsets aim the tap.
        frame(area)
        val mark = area.waterMarkView!!
        // A down and then an up at the same spot, 10 px inside the watermark, make a tap with no
        // travel.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            area.onTouchEvent(MotionEvent.obtain(now, now, action, mark.offsetX + 10, mark.offsetY + 10, 0))
        }
        idle()
        // Other dialogs may be showing; the sheet is the one that holds edit_list.
        val sheet = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.edit_list) != null }
        val list = sheet.findViewById<RecyclerView>(R.id.edit_list)
        // The list is laid out so its rows have view holders for position lookups.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return home to list
    }

    /** The display draws [view] (Robolectric draws no frames). */
    private fun frame(view: View) = view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

    /** A tap on the sheet's row at [position], [text] typed on the text page and saved. */
    private fun editRow(home: HomeActivity, list: RecyclerView, position: Int, text: String) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The row tap starts the text page for a result, and the page is built from that request.
        val request = shadowOf(home).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(EditTextActivity::class.java, request).setup().get()
        page.findViewById<EditText>(R.id.chinese_edit_text).setText(text)
        page.findViewById<View>(R.id.edit_save_btn).performClick()
        // The page's result is passed back to Home, as the system would once the page finishes.
        shadowOf(home).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    @Test
    fun doneOnTheSheetKeepsAnEditedRemarkAndAHiddenRow() {
        val (home, list) = openSheet()
        // The default template's rows: time, place, coordinates, remark. 备注 through the text page.
        editRow(home, list, 3, "巡检A区")
        // The time row is hidden, then 完成.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.item_switch).performClick()
        // The done button sits on the sheet's root view, outside the list.
        list.rootView.findViewById<View>(R.id.edit_save_btn).performClick()
        idle()

        val shown = home.binding.wmSuit.foregroundLayout.waterMarkView!!.contentView
        // The remark keeps its label and full-width colon in front of the typed text.
        assertEquals("备注：巡检A区", shown.findViewById<TextView>(R.id.tv_remark).text.toString())
        // A hidden row takes its whole block out of the layout (GONE).
        assertEquals(View.GONE, shown.findViewById<View>(R.id.cl_time).visibility)
    }

    @Test
    fun fullScreenTextEditedOnTheSheetShowsOnTheWatermark() {
        val (home, list) = openSheet()
        // Reads the value lines of the full-screen text part from the watermark shown on Home; the
        // lambda reads them again on each call.
        val screenRow = { (home.binding.wmSuit.foregroundLayout.waterMarkView!!.contentView as WatermarkView<*>).watermarkInfo.part.first { it.type == PropertyType.ScreenWater }.value }
        // Another row changed while the full-screen text is its default: the full-screen row reads only the label.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.item_switch).performClick()
        // There is a single value line: the label, with no colon.
        assertEquals(listOf("全屏水印"), screenRow())
        // After the remark come 更多, 全屏水印 and the map.
        editRow(home, list, 5, "仓库盘点")
        // Done applies the sheet's edits to Home's watermark.
        list.rootView.findViewById<View>(R.id.edit_save_btn).performClick()
        idle()

        // After saving, the part holds the label, colon and text in one line, while the area's
        // watermarkText holds the bare text.
        assertEquals(listOf("全屏水印：仓库盘点"), screenRow())
        assertEquals("仓库盘点", home.binding.wmSuit.foregroundLayout.watermarkText)
    }

    @Test
    fun brandWatermarkShowsTimeContactAndThePickedLogoWhereItWas() {
        val app = RuntimeEnvironment.getApplication()
        // Read access to media lets the picker list the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // One photo in the device's album.
        val photo = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "logo.png"); put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        // A blue 300 x 400 PNG is written into the inserted album row, so the picker has one image
        // to show.
        app.contentResolver.openOutputStream(photo)!!.use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The tenth template of the Chinese page is the brand one (type 9).
        val (home, list) = openSheet(9)
        val area = home.binding.wmSuit.foregroundLayout
        val mark = area.waterMarkView!!
        val shown = mark.contentView
        assertTrue(shown.findViewById<TextView>(R.id.tv_time).text.startsWith("时间：20"))
        assertEquals("联系方式：请输入联系方式", shown.findViewById<TextView>(R.id.title).text.toString())
        // The left edge and the bottom are recorded before the logo changes the watermark's size.
        val left = mark.offsetX
        val bottom = mark.offsetY + mark.contentHeight
        // 品牌图片 opens the album; its photo is picked, then 完成.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row tap starts the picker, and the picker is built from that intent.
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val photos = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // The picker's photos can arrive after setup, so the loop idles and sleeps 100 ms, up to
        // 50 times, until the adapter has items.
        for (i in 0 until 50) {
            idle()
            if (photos.adapter!!.itemCount > 0) break
            Thread.sleep(100)
        }
        photos.measure(0, 0); photos.layout(0, 0, 1080, 1920)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val logo = shown.findViewById<ImageView>(R.id.brand_im)
        // The same polling waits for brand_im to get a drawable.
        for (i in 0 until 50) {
            idle()
            if (logo.drawable != null) break
            Thread.sleep(100)
        }
        list.rootView.findViewById<View>(R.id.edit_save_btn).performClick()
        idle()
        // The area is drawn again so the new size and offsets are set before the checks.
        frame(area)

        // The logo is drawn on the watermark, which keeps its left edge and stays at the preview's bottom.
        assertTrue(logo.isVisible && logo.width > 0 && logo.height > 0)
        assertEquals(left, mark.offsetX)
        // The bottom may move down, but it stays within the area's height.
        assertTrue(mark.offsetY + mark.contentHeight in bottom..area.height.toFloat())
    }
}
