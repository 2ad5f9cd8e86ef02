/*
 * Reacts only to a Failure result by showing a long network-exception toast; success and every
 * other result pass silently.
 */
package com.quarolia.zsdd.home

import android.widget.Toast
import com.quarolia.resources.R
import com.mellalin.base.utils.AsyncResult

class SynthesisErrorHandler(private val activity: HomeActivity) : Function1<AsyncResult<*>, Unit> {
    override fun invoke(it: AsyncResult<*>) {
        if (it is AsyncResult.Failure) {
            Toast.makeText(activity, R.string.text_network_exception, Toast.LENGTH_LONG).show()
        }
    }
}
