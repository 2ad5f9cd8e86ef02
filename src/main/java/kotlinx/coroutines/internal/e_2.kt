package kotlinx.coroutines.internal

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.subscribe.ui.DebouncedClickListener
import com.base.subscribe.sp.UserInfoSp

/**
 * The app's own utility class (not part of kotlinx).
 */
object e_2 {

    /** Draws under a transparent status bar. */
    @JvmStatic
    fun q(window: Window) = s(window, false)

    /** Draws under a transparent status bar; [light] asks for dark status bar icons. */
    @JvmStatic
    fun s(window: Window, light: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (light) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }

    /** The subscribe pages' user prefs. */
    @JvmStatic
    internal fun f(): UserInfoSp = UserInfoSp.lazyHolder

    /** A click listener that ignores repeated taps within 500 ms. */
    @JvmStatic
    fun p(view: View, block: (View) -> Unit) = view.setOnClickListener(DebouncedClickListener(block))

    /** A price in fen as yuan text. */
    @JvmStatic
    fun j(fen: String): String = formatPrice(fen)
}
