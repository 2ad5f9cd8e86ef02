/*
 * Drops the payment session's hold on the calling activity once that activity is destroyed. It
 * unregisters itself, then clears the stored observer, pay callback and activity reference.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tools.pay.utils.Logger

internal class CallerLifecycleObserver(private val activity: Activity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts. startObserveCallerActivityLifecycle creates this observer only
        // after checking that the activity is a ComponentActivity, which is what the cast below
        // relies on.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Logger.d("callerActivity destroyed, release callback")
            (activity as ComponentActivity).lifecycle.removeObserver(this)
            PaySession.lifecycleObserver = null
            PaySession.payCallback = null
            PaySession.callerActivityRef = null
        }
    }
}
