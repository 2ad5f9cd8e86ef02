/*
 * Reports a page show event for each selected tab of the language pager, in the pager's page order
 * (0 Chinese, 1 Uyghur, 2 Tibetan); other positions report nothing.
 */
package com.quarolia.zsdd.module.watermark

import androidx.viewpager2.widget.ViewPager2
import com.common.report.ReporterHelper

class PageSelectReporter: ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        when (position) {
            0 -> {
                ReporterHelper.reportEvent("show", "page", "watermark_page", 3)
            }
            1 -> {
                ReporterHelper.reportEvent("show", "page", "watermark_page_ug", 3)
            }
            2 -> {
                ReporterHelper.reportEvent("show", "page", "watermark_page_bo", 3)
            }
        }
    }
}
