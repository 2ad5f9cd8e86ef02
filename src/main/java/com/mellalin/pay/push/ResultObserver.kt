/*
 * Passes the body of each successful ResultState to the manager's unReadStateChangeCallback, if
 * one is set, and ignores other states.
 */
package com.mellalin.pay.push

import androidx.lifecycle.Observer
import com.mellalin.pay.base.ResultState

class ResultObserver(private val owner: MessageUnReadManager) : Observer<ResultState<*>> {
    override fun onChanged(it: ResultState<*>) {
        owner.apply {
            if (it.isSuccess()) {
                unReadStateChangeCallback?.invoke(it.body!!)
            }
        }
    }
}
