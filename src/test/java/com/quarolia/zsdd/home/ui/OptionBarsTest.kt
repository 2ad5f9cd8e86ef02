/*
 * Checks that each entry of TakePhotoOptionView calls its own listener method. It builds the bar
 * in a plain activity, records every callback name in order, taps four entries and compares the
 * recorded list with the tap order.
 */
package com.quarolia.zsdd.home.ui

import android.app.Activity
import android.view.View
import com.quarolia.resources.R
import listener.OnTakePhotoOptionListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OptionBarsTest {

    @Test
    fun eachPhotoBarEntryReachesItsOwnAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Built in code with an empty attribute set, so the bar inflates its own children.
        val bar = TakePhotoOptionView(activity, Robolectric.buildAttributeSet().build())
        val calls = mutableListOf<String>()
        bar.optionListener = object : OnTakePhotoOptionListener {
            override fun onWatermarkClick() { calls += "watermark" }
            override fun onTakePhotoClick() { calls += "photo" }
            override fun onTeamClick() { calls += "team" }
            override fun onAlbumClick() { calls += "album" }
            override fun onFilterClick() { calls += "filter" }
        }
        // Taps in an order that differs from the listener's method order. R.id.iv is the filter
        // entry, and the shutter is never tapped, so "photo" must not appear.
        listOf(R.id.iv_photo_album, R.id.iv, R.id.iv_watermark, R.id.iv_team).forEach {
            bar.findViewById<View>(it).performClick()
        }
        assertEquals(listOf("album", "filter", "watermark", "team"), calls)
    }
}
