/*
 * Gives the device brand from Build.BRAND each time it is invoked.
 */
package app.login.support

import android.os.Build

internal object BrandLookup : () -> String {
    override fun invoke(): String = Build.BRAND
}
