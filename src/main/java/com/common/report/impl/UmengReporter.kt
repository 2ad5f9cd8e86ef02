/*
 * Sends analytics to the Umeng SDK. preInit and init both read the app key and channel from the
 * shared ReporterHelper.reportConfig, and init also reads the message secret from there. Events go
 * to MobclickAgent and are then echoed to the debug log under sub-tag "UM".
 */
package com.common.report.impl

import android.app.Application
import android.content.Context
import com.common.report.IReporter
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class UmengReporter : IReporter {
    /**
     * The config argument is not read. Every value comes from ReporterHelper.reportConfig.
     */
    override fun init(context: Application, config: ReportConfig) {
        UMConfigure.init(
            context.applicationContext,
            ReporterHelper.reportConfig.umAppKey,
            ReporterHelper.reportConfig.umChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ReporterHelper.reportConfig.umMessageSecret
        )

        // 页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        UMConfigure.setProcessEvent(true)

        // Umeng logging is switched on only when the shared flag is set, and left as it is
        // otherwise.
        if (ReporterHelper.logEnabled) UMConfigure.setLogEnabled(true)
    }

    override fun preInit(context: Context) {
        UMConfigure.preInit(context, ReporterHelper.reportConfig.umAppKey, ReporterHelper.reportConfig.umChannel)
    }

    /**
     * No start event is sent for this reporter.
     */
    override fun reportStartInfo(context: Context) {

    }

    override fun reportEvent(context: Context, key: String) {
        // The application context is passed, not the caller's context.
        MobclickAgent.onEvent(context.applicationContext, key)
        reportDebugLog("UM",key, null)
    }


    override fun reportEvent(context: Context, key: String, paramMap: Map<String, String>) {
        MobclickAgent.onEvent(context.applicationContext, key, paramMap)
        reportDebugLog("UM",key, paramMap)
    }

    override fun isEnabled(flag: Int): Boolean {
        // Tests bit 1. Flag 3 enables both this reporter and FunReporter, and flag 1 enables only
        // FunReporter.
        return (flag and 2) != 0
    }

    override fun reportDebugLog(subTag: String?, key: String?, paramMap: Map<String, Any?>?) {
        super.reportDebugLog(subTag, key, paramMap)
    }
}
