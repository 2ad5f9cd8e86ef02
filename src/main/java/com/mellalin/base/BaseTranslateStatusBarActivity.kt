package com.mellalin.base

import android.graphics.Color
import android.os.Bundle
import android.view.View

/**
 * A BaseActivity drawn under a transparent status bar with dark status-bar icons; the screens
 * keep the status-bar height free themselves (AppToolBar.updateStatusBarHeight).
 */
abstract class BaseTranslateStatusBarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
    }
}
