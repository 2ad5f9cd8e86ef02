/*
 * Converts dp to pixels using a display density cached from the first context passed, and reads
 * the screen height.
 */
package com.mellalin.base.utils

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        if (dp <= 0) {
            return 0
        }
        if (density == 0f) {
            density = context.resources.displayMetrics.density
        }
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (dp * density + 0.5f).toInt()
    }

    private var density = 0f

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
