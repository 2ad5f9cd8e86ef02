/*
 * Base for screens that close themselves when a SubscriptionRefreshEvent is posted on the default
 * EventBus.
 */
package com.quarolia.zsdd.team

import android.os.Bundle

import com.mellalin.base.BaseTranslateStatusBarActivity

import event.SubscriptionRefreshEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class RequireTokenActivity : BaseTranslateStatusBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from creation to destruction, so the event finishes the activity even while
        // it is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps EventBus from holding the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs finish on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpiredEvent(event: SubscriptionRefreshEvent){
        finish()
    }
}
