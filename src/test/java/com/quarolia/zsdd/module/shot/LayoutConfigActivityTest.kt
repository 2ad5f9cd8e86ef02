/*
 * Robolectric tests for the page that sets a picture count, a column layout and a header template.
 * Each test starts the page with its count and choices as intent extras, then drives the outer
 * list's rows. Row 0 holds the count controls, and rows 2 and 4 hold inner grids. The tests check
 * either the result intent handed back on back press, or the count field, its hint and the toasts.
 * setUp runs the app's start-up before each test and tearDown clears it, so every test sees the
 * same app state.
 */
package com.quarolia.zsdd.module.shot

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import com.quarolia.zsdd.utils.ColumnRowType
import com.quarolia.zsdd.utils.HeadType
import host.StartApp
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LayoutConfigActivityTest {

    @Before
    fun setUp() = StartApp.startUp(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = StartApp.clearStartUp(RuntimeEnvironment.getApplication())

    @Test
    fun chosenCountColumnsAndHeaderComeBackAsResult() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LayoutConfigActivity::class.java)
            .putExtra(LayoutConfigActivity.EXTRA_PICTURES_COUNT, 6)
            .putExtra(LayoutConfigActivity.EXTRA_COLUMN_ROW, ColumnRowType.SINGLE.id)
            .putExtra(LayoutConfigActivity.EXTRA_HEAD_TYPE, HeadType.NONE.id)
        // setup() runs create, start and resume, and visible() attaches the window so the outer
        // list can lay out its rows.
        val controller = Robolectric.buildActivity(LayoutConfigActivity::class.java, intent).setup().visible()
        val activity = controller.get()
        // Idling the main looper runs the posted layout work. Without it,
        // findViewHolderForAdapterPosition can return null and the !! below would throw.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

        // Header row: one more picture.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.sendButton).performClick()
        // Column types (row 2) and header templates (row 4) are inner grids.
        val types = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.typeRv)
        // The enum id is also the cell's adapter position in the inner grid, so TRIPLE's id picks
        // the TRIPLE cell.
        types.findViewHolderForAdapterPosition(ColumnRowType.TRIPLE.id)!!.itemView.performClick()
        val heads = list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<RecyclerView>(R.id.typeRv)
        heads.findViewHolderForAdapterPosition(HeadType.MEETING.id)!!.itemView.performClick()

        // The back press is what hands the choices back; the result is read from the activity's
        // shadow straight after it.
        activity.onBackPressed()

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The 6 from the intent plus the one plus tap gives 7.
        assertEquals(7, result.getIntExtra(LayoutConfigActivity.EXTRA_PICTURES_COUNT, -1))
        // The extras carry ids, which are turned back into enum values by index, so this check
        // holds only while each id equals its ordinal.
        assertEquals(ColumnRowType.TRIPLE, ColumnRowType.values()[result.getIntExtra(LayoutConfigActivity.EXTRA_COLUMN_ROW, -1)])
        assertEquals(HeadType.MEETING, HeadType.values()[result.getIntExtra(LayoutConfigActivity.EXTRA_HEAD_TYPE, -1)])
    }

    @Test
    fun minusAndPlusCountFromTheTypedCountAndStopAtTheLimits() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LayoutConfigActivity::class.java)
            .putExtra(LayoutConfigActivity.EXTRA_PICTURES_COUNT, 10)
        val activity = Robolectric.buildActivity(LayoutConfigActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val header = activity.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val input = header.findViewById<EditText>(R.id.input)
        // Minus counts from the typed 3, not from the starting 10: 3 - 1 = 2, in both the field
        // and the hint.
        input.setText("3")
        header.findViewById<View>(R.id.backButton).performClick()
        assertEquals("2", input.text.toString())
        assertEquals(activity.getString(R.string.current_picture_count, "2"), header.findViewById<TextView>(R.id.hint).text.toString())
        // At 2, another minus leaves the field unchanged and shows the under-count toast naming 2.
        header.findViewById<View>(R.id.backButton).performClick()
        assertEquals(activity.getString(R.string.under_picture_count, "2"), ShadowToast.getTextOfLatestToast())
        // At 20, plus shows the over-count toast and the field keeps 20, so the count does not
        // pass 20.
        input.setText("20")
        header.findViewById<View>(R.id.sendButton).performClick()
        assertEquals(activity.getString(R.string.over_picture_count, "20"), ShadowToast.getTextOfLatestToast())
        assertEquals("20", input.text.toString())
    }
}
