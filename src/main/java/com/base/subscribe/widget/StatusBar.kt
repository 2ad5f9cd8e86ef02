/*
 * Measures itself to the platform's status bar height so a layout can reserve that space, while
 * taking whatever width its parent offers.
 */
package com.base.subscribe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A placeholder as tall as the system status bar. */
class StatusBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // An id of 0 means the system has no such dimension, and the view is then 0 tall.
        // heightMeasureSpec is ignored, so a layout_height set in XML has no effect.
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
