package com.tools.pay

import android.app.Activity
import kotlinx.coroutines.launch

/**
 * Called for every resumed activity; only the one passed in here triggers the login with code.
 */
class ActivityResumeHandler(
    private val targetActivity: Activity,
    private val code: String
) : Function1<Activity, Unit> {
    override fun invoke(resumeActivity: Activity) {
        // Only react once the awaited activity comes back to the foreground
        if (targetActivity == resumeActivity) {
            AdIdHolder.onResumed(resumeActivity)
            AppScope.scope.launch(block = PayLoginCoroutine(code = code))
        }
    }
}
