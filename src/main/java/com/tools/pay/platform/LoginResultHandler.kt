/*
 * Forwards an ActivityResult to HonorIap.onActivityResult with request code 61002, which sends it
 * down the login branch there.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.activity.result.ActivityResult

internal class LoginResultHandler(
    private val activity: Activity
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        HonorIap.onActivityResult(
            activity, 61002, result.resultCode, result.data
        )
    }
}
