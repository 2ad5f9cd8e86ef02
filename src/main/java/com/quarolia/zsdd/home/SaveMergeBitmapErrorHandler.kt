/*
 * Shows a long network-exception toast only when the given result is a Failure; any other result,
 * including success, does nothing.
 */
package com.quarolia.zsdd.home

import android.widget.Toast
import com.quarolia.resources.R
import com.mellalin.base.utils.AsyncResult

class SaveMergeBitmapErrorHandler(private val activity: HomeActivity) : Function1<AsyncResult<*>, Unit> {
    override fun invoke(it: AsyncResult<*>) {
        if (it is AsyncResult.Failure) {
            Toast.makeText(activity, R.string.text_network_exception, Toast.LENGTH_LONG)
                    .show()
        }
    }
}
