/*
 * Returns Build.MODEL each time it is invoked, as a () -> String function.
 */
package app.login.support

import android.os.Build

object DeviceModelProvider : () -> String {
    override fun invoke(): String {
        return Build.MODEL
    }
}
