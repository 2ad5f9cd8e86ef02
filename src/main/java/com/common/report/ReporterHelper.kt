/*
 * Dispatches events to a lazily built list of two reporters. preInit must run first: it stores the
 * context and config and pre-initialises every reporter. report then sends each event to every
 * reporter whose isEnabled accepts the source, which defaults to 3.
 */
package com.common.report

import android.content.Context
import com.common.report.impl.FunReporter
import com.common.report.impl.UmengReporter

/**
 * Hands the app's events to the registered reporters. Source bits pick them: 1 = FunReporter,
 * 2 = UmengReporter, 3 = both.
 */
object ReporterHelper {
    val instance: ReporterHelper get() = this

    /**
     * Calling report before preInit throws as soon as an enabled reporter needs this context.
     */
    lateinit var context: Context
    var config: ReportConfig = ReportConfig()
    val reportConfig: ReportConfig get() = config
    val logEnabled: Boolean get() = config.debug

    val reporters: List<IReporter?> by lazy { listOf(FunReporter(), UmengReporter()) }

    fun preInit(context: Context, config: ReportConfig) {
        this.context = context
        this.config = config
        for (reporter in reporters) {
            reporter?.preInit(context)
        }
    }

    fun reportEvent(key: String, paramKey: String, paramValue: String, source: Int = 3) {
        report(key, mapOf(paramKey to paramValue), source)
    }

    fun report(eventName: String, eventData: Map<String, String>? = null, eventSource: Int = 3) {
        for (reporter in reporters) {
            if (reporter == null || !reporter.isEnabled(eventSource)) continue
            // A null map picks the parameterless reportEvent; an empty map still goes through the
            // map version.
            if (eventData == null) {
                reporter.reportEvent(context, eventName)
            } else {
                reporter.reportEvent(context, eventName, eventData)
            }
        }
    }

    fun reportDefault(key: String) = report(key)

    fun reportShow(key: String) = report(key)

    fun reportStartInfo(context: Context) {
        for (reporter in reporters) {
            reporter?.reportStartInfo(context)
        }
    }
}
