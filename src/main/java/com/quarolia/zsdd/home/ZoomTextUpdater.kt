package com.quarolia.zsdd.home

import com.quarolia.resources.R

/**
 * Shows the zoom value on tvZoom with one decimal through s_x, so an input of 3 becomes 3.0, using
 * the default locale's separator.
 */
internal class ZoomTextUpdater(private val activity: HomeActivity) : (Number) -> Unit {
    override fun invoke(value: Number) {
        val sliderPosition = value.toFloat()
        activity.binding.tvZoom.text =
            activity.getString(R.string.s_x, String.format("%.1f", sliderPosition))
    }
}
