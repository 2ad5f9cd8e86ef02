/*
 * Defines what a report channel implements: setup, start-up info, and events with or without
 * parameters. isEnabled tells the dispatcher whether the channel accepts a given source flag.
 */
package com.common.report

import android.app.Application
import android.content.Context
import com.common.report.log.ReportLogHelper

/** One report channel; ReporterHelper hands each event to those whose isEnabled(source) holds. */
interface IReporter {
    fun init(context: Application, config: ReportConfig)

    fun preInit(context: Context)

    fun reportStartInfo(context: Context)

    fun reportEvent(context: Context, key: String)

    fun reportEvent(context: Context, key: String, paramMap: Map<String, String>)

    fun isEnabled(flag: Int): Boolean

    /**
     * By default debug logs go to ReportLogHelper, with a blank tag when subTag is null.
     */
    fun reportDebugLog(subTag: String?, key: String?, paramMap: Map<String, Any?>?) {
        ReportLogHelper.i(subTag ?: "", "$key $paramMap")
    }
}
