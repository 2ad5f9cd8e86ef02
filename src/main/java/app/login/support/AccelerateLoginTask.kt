/*
 * Calls accelerateLoginPage on the cached authHelper, which must already be set or the !! throws.
 */
package app.login.support

import com.fondesa.recyclerviewdivider.i_2
import phone.login.OneKeyLoginCache

internal object AccelerateLoginTask {

    suspend fun accelerateLogin() {
        OneKeyLoginCache.authHelper!!.accelerateLoginPage(5000, i_2())
    }
}
