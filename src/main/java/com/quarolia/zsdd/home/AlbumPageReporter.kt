/*
 * Reports a show event for the album page when invoked and holds no state.
 */
package com.quarolia.zsdd.home

import com.common.report.ReporterHelper

object AlbumPageReporter : Function0<Unit> {
    override fun invoke() {
        ReporterHelper.reportEvent("show", "page", "album_page", 3)
    }
}
