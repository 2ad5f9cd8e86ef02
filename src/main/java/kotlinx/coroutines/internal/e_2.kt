package kotlinx.coroutines.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.ViewTreeObserver
import android.view.Window
import app.login.support.HeightListener
import app.login.support.StatusBarListener
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import java.security.MessageDigest
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import app.subscribe.ui.DebouncedClickListener
import app.subscribe.ui.NetworkStateMonitor
import com.base.subscribe.sp.UserInfoSp

/**
 * The app's own utility class (not part of kotlinx): sizes, keyboard height, MD5, the phone number's
 * entry for the login server, the agreement page; the subscribe pages' status bar, clicks, prices and user prefs.
 */
object e_2 {

    /** Languages as [display name, language, country]. */
    @JvmField
    val c: Array<Array<String>> = arrayOf(
        arrayOf("简体中文", "zh", "CN"), arrayOf("繁體中文", "zh", "TW"), arrayOf("繁體中文(香港)", "zh", "HK"),
        arrayOf("English", "en", ""), arrayOf("日本語", "ja", ""), arrayOf("한국어", "ko", ""),
        arrayOf("Français", "fr", ""), arrayOf("Deutsch", "de", ""), arrayOf("Español", "es", ""),
        arrayOf("Português", "pt", ""), arrayOf("Português (Brasil)", "pt", "BR"), arrayOf("Italiano", "it", ""),
        arrayOf("Русский", "ru", ""), arrayOf("العربية", "ar", ""), arrayOf("हिन्दी", "hi", ""),
        arrayOf("ไทย", "th", ""), arrayOf("Tiếng Việt", "vi", ""), arrayOf("Bahasa Indonesia", "in", ""),
        arrayOf("Bahasa Melayu", "ms", ""), arrayOf("Türkçe", "tr", ""), arrayOf("Nederlands", "nl", ""),
        arrayOf("Polski", "pl", ""), arrayOf("Svenska", "sv", ""), arrayOf("Dansk", "da", ""),
        arrayOf("Suomi", "fi", ""), arrayOf("Norsk", "nb", ""), arrayOf("Ελληνικά", "el", ""),
        arrayOf("Čeština", "cs", ""), arrayOf("Українська", "uk", "")
    )

    private val keyboardListeners = HashMap<Window, ViewTreeObserver.OnGlobalLayoutListener>()

    /** dp to px. */
    @JvmStatic
    fun a(dp: Float): Int = (dp * PhoneLoginHelper.application.resources.displayMetrics.density + 0.5f).toInt()

    /** Navigation bar height. */
    @JvmStatic
    fun c(activity: Activity): Int {
        val id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Keyboard height: the part of the window the visible frame leaves out at the bottom. */
    @JvmStatic
    fun d(window: Window): Int {
        val decor = window.decorView
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        val height = decor.rootView.height - rect.bottom
        return if (height > a(80f)) height else 0
    }

    /** Opens a web page: extras "url" and "title". */
    @JvmStatic
    fun o(context: Context, bundle: Bundle) {
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java).putExtras(bundle)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Calls [onHeight] whenever the keyboard height of [window] changes. */
    @JvmStatic
    fun r(window: Window, onHeight: (Int) -> Unit) {
        val listener = StatusBarListener(window, intArrayOf(d(window)), HeightListener { onHeight(it) })
        keyboardListeners[window] = listener
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    @JvmStatic
    fun y(window: Window) {
        keyboardListeners.remove(window)?.let { window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    /** Whether the keyboard is tracked through WindowInsets. */
    @JvmStatic
    fun u(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    fun v(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The phone number as sent to the login server (Base64 of its digits). */
    @JvmStatic
    fun w(phone: String): String? =
        if (phone.isBlank()) null else Base64.encodeToString(phone.toByteArray(), Base64.NO_WRAP)

    @JvmStatic
    fun x(resId: Int): String = PhoneLoginHelper.application.getString(resId)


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

    /** The network state, one per process. */
    @JvmStatic
    fun k(): NetworkStateMonitor = NetworkStateMonitor.lazyInstance.value as NetworkStateMonitor

    /** dp to px, for whole dp. */
    @JvmStatic
    fun b(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** A platform-paid order's pay channel, before the user is read again: logged. */
    @JvmStatic
    fun l(payChannel: Int) = com.mellalin.base.utils.log.LogHelper.d("XhReport", "pay_success channel = $payChannel")

    /** A price in fen as yuan text. */
    @JvmStatic
    fun j(fen: String): String = formatPrice(fen)
}
