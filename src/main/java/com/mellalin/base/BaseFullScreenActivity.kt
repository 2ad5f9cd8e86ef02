/*
 * Base activity that switches its window between full screen and normal, turning full screen on
 * right after BaseActivity's onCreate has set the content view.
 */
package com.mellalin.base

import android.os.Build
import android.os.Bundle
import android.view.WindowManager

abstract class BaseFullScreenActivity : BaseActivity() {

    /**
     * 设置是否全屏
     */
    fun fullScreen(enable: Boolean) {
        // Changes to lp take effect only when lp is assigned back to window.attributes at the end.
        val lp = window.attributes
        if (enable) {
            // On API 28 and up, content may draw into the display cutout on short edges, and
            // turning full screen off restores the default cutout mode.
            if (Build.VERSION.SDK_INT >= 28) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
            // inv() clears only the FLAG_FULLSCREEN bit and keeps every other flag.
            lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        window.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen(true)
    }

}
