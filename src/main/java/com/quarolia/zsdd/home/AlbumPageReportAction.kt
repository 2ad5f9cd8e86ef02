/*
 * Each invoke reports a show event for the album page through ReporterHelper, as a no-argument
 * function object.
 */
package com.quarolia.zsdd.home

import com.common.report.ReporterHelper

    object AlbumPageReportAction : () -> Unit {

        override fun invoke() {
            ReporterHelper.reportEvent(
                "show",
                "page",
                "album_page",
                3
            )
        }
    }
