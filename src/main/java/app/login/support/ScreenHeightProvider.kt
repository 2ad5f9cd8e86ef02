/*
 * Returns the app's window height in pixels, or 0 while PhoneLoginHelper has no application set.
 */
package app.login.support

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.callaren.phonelogin.PhoneLoginHelper

class ScreenHeightProvider : Function0<Int> {

    companion object {
        val instance: ScreenHeightProvider = ScreenHeightProvider()
    }

    override fun invoke(): Int {
        val app = PhoneLoginHelper.application
        return if (app != null) {
            val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // From Android 11 (R) the current window metrics bounds are used. Older versions read
            // the default display's real size, which includes the system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                wm.currentWindowMetrics.bounds.height()
            } else {
                Point().apply { wm.defaultDisplay.getRealSize(this) }.y
            }
        } else {
            0
        }
    }
}
