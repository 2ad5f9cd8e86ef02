/*
 * Maps any list, empty or not, to one fixed title string resource.
 */
package com.quarolia.zsdd.module.watermark

import com.quarolia.resources.R

object ListTitleProvider:(List<*>)->Int {
    override fun invoke(it: List<*>): Int {
        return R.string.common_tip_title_location_nearby
    }
}
