/*
 * Checks that TabSwitchView reports a mode for each tapped tab, whatever its position. It builds a
 * scroller holding three TabViews (two with the app's photo and video ids and one with a fresh
 * id), wraps it in the switch, lays it out and records each mode passed to the listener.
 */
package com.quarolia.zsdd.home.ui.tab

import android.app.Activity
import android.view.View
import com.quarolia.resources.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabSwitchViewTest {

    @Test
    fun tappingATabSelectsThatModeWhereverItIs() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().build()
        val switch = TabSwitchView(activity, attrs)
        // Given the scroller id that the app's layout uses.
        val scroller = TabScrollerView(activity, attrs).apply { id = R.id.home_tab_scroller }
        // The third tab gets a generated id that matches no known tab id.
        val tabs = listOf(R.id.tab_switch_photo, R.id.tab_switch_video, View.generateViewId()).map { tabId ->
            TabView(activity).apply { id = tabId; text = "tab" }.also { scroller.addView(it) }
        }
        switch.addView(scroller)
        activity.setContentView(switch)
        val modes = mutableListOf<TabMode>()
        switch.setOnModeSwitchListener(object : TabSwitchView.OnModeSwitchListener {
            override fun onModeSelected(curMode: TabMode) {
                modes += curMode
            }
        })
        // An exact 1080 by 200 measure and layout give the tabs real positions before they are
        // tapped.
        switch.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        switch.layout(0, 0, 1080, 200)

        // Three taps give three recorded modes, so the repeated tap on the same tab is reported
        // too.
        tabs[2].performClick()
        tabs[2].performClick()
        tabs[0].performClick()
        assertEquals(listOf(TabMode.Mode_Photo, TabMode.Mode_Shot, TabMode.Mode_Photo), modes)
    }
}
