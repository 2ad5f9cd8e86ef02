/*
 * Forwards a click to one of three static handlers picked by kind, casting the two stored objects
 * to the types that handler needs.
 */
package com.base.subscribe.helper

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.quarolia.zsdd.team.TeamSetting
import kotlin.jvm.internal.Ref

/**
 * 统一处理同质的独立点击事件
 */

class DispatchClickListener(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // SubDiscountHelper.bindData uses this kind for the pay button, with the renewal check
            // box first and the helper second.
            0 -> SubDiscountHelper.onClick(first as View?, second as SubDiscountHelper, v)
            1 -> Snackbar.a(first as Snackbar, second as View.OnClickListener, v)
            else -> TeamSetting.onClick(first as Ref.BooleanRef, second as TeamSetting, v)
        }
    }
}
