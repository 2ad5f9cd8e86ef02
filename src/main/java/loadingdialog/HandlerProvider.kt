/*
 * Creates a Handler on the calling thread's Looper, for lazy initialization.
 */
package loadingdialog

import android.os.Handler

internal object HandlerProvider : () -> Handler {

    override fun invoke(): Handler = Handler()

}
