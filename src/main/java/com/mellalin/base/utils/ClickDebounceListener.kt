/*
 * Runs onClick only when more than debounceTime milliseconds have passed since the last accepted
 * click, storing that time in the shared LongRef so callers can choose which clicks share one
 * timer.
 */
package com.mellalin.base.utils

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 两次点击间隔超过 debounceTime 才会回调 onClick
 */
class ClickDebounceListener(private val lastClickTime: Ref.LongRef, private val debounceTime: Long, private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks move the timestamp, so with debounceTime 500 and a last click at
        // 1000, a tap at 1400 is dropped and one at 1501 runs.
        if (currentTime - lastClickTime.element > debounceTime) {
            lastClickTime.element = currentTime
            onClick.invoke(v)
        }
    }
}
