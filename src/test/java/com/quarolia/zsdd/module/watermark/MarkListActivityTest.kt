/*
 * Robolectric tests for the watermark template list. A tap on a template card finishes the page
 * with RESULT_OK and returns the card's position as the type and the tab's language as extras. The
 * tests check that result directly, check that the list survives a recreate, and check it after
 * Home receives the result and draws the chosen template. Each test runs the app's start-up
 * itself, and tearDown clears it.
 */
package com.quarolia.zsdd.module.watermark

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quarolia.resources.R
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import host.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarkListActivityTest {

    @After
    fun tearDown() = StartApp.clearStartUp(RuntimeEnvironment.getApplication())

    @Test
    fun tappedTemplateComesBackWithItsTypeAndLanguage() {
        // The page reports tab views and taps to the reporters the app's start sets up.
        StartApp.startUp(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MarkListActivity::class.java).setup().visible().get()
        // The Tibetan tab: its second card is the engineering template in Tibetan.
        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        // Idling lets the pager attach the Tibetan page's fragment before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // The test takes the last fragment as the shown Tibetan page, not the first tab's.
        val grid = activity.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A measure and a layout at 1080 x 1920 create the card view holders that the position
        // lookup needs; without them the !! throws.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // Card position 1 comes back as type 1.
        assertEquals(1, result.getIntExtra(MarkListActivity.WATERMARK_TYPE, -1))
        assertEquals(WatermarkLanguage.TIBETAN, result.getSerializableExtra(MarkListActivity.WATERMARK_LANGUAGE_TYPE))
    }

    /** A page the system makes again (a turn, a restored process) still lists its templates. */
    @Test
    fun recreatedPageStillListsItsTemplates() {
        StartApp.startUp(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(MarkListActivity::class.java).setup().visible()
        // recreate() destroys and rebuilds the activity, as a configuration change would. The
        // first fragment must still hold all 12 templates afterwards.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = controller.get().supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(12, grid.adapter!!.itemCount)
    }

    @Test
    fun engineeringTemplateOnHomeReadsItsTimeAndLabelledRows() {
        val app = RuntimeEnvironment.getApplication()
        StartApp.startUp(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The watermark button on Home's photo option opens the list for a result, and the started
        // intent is reused to build the list page.
        home.binding.takePhotoOption.findViewById<View>(R.id.iv_watermark).performClick()
        val request = shadowOf(home).nextStartedActivityForResult.intent
        val list = Robolectric.buildActivity(MarkListActivity::class.java, request).setup().get()
        val grid = list.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // The second card of the Chinese page is the engineering template.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // receiveResult passes the list's result code and intent to Home's result handling, as the
        // system would once the list finishes.
        shadowOf(home).receiveResult(request, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        val mark = home.binding.wmSuit.foregroundLayout.waterMarkView!!.contentView
        // The time row begins with its label and a year starting with 20, and the title holds an
        // HH:MM time.
        assertTrue(mark.findViewById<TextView>(R.id.tv_time).text.startsWith("时间：20"))
        assertTrue(mark.findViewById<TextView>(R.id.tv_title).text.contains(Regex("\\d\\d:\\d\\d")))
    }
}
