/*
 * Logs an unread-message count and shows binding.unreadNum only when the count, truncated by
 * toInt(), is above zero. For example, 0.5 becomes 0 and hides the badge with GONE.
 */
package com.quarolia.zsdd.home

import android.view.View
import com.mellalin.base.utils.log.LogHelper

    class UnreadMessageBadgeUpdater(
        private val activity: HomeActivity,
    ) : (Number) -> Unit {

        override fun invoke(count: Number) {
            val unread = count.toInt()
            LogHelper.i("home_fragment", "get unread msg: $unread")
            activity.binding.unreadNum.visibility = if (unread > 0) View.VISIBLE else View.GONE
        }
    }
