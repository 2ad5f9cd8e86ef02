/*
 * Callback for an AsyncResult that does nothing on Success and shows a long network-error toast on
 * the given activity for every other outcome.
 */
package com.quarolia.zsdd.module.watermark

import android.widget.Toast
import com.quarolia.resources.R
import com.mellalin.base.utils.AsyncResult

class AsyncResultToastHandler(
    val activity: WatermarkSaveActivity
):(AsyncResult<*>)->Unit {
    override fun invoke(it: AsyncResult<*>) {
        if (it is AsyncResult.Success)
        {
            return
        }
        Toast.makeText(
            activity,
            R.string.text_network_exception,
            Toast.LENGTH_LONG
        ).show()
    }
}
