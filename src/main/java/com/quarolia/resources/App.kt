/*
 * Keeps a global reference to the Application and, in the main process only, sets up the reporting
 * SDK and then the app's SDK initializer.
 */
package com.quarolia.resources

import android.app.Application
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.quarolia.zsdd.AppSDKInitializer
import com.quarolia.zsdd.utils.ProcessUtil

class App : InjectableApplication() {
    companion object{
        /**
         * Assigned at the start of onCreate; reading it earlier throws because it is lateinit.
         */
        lateinit var application: Application
    }


    override fun onCreate() {
        super.onCreate()
        application = this
        /**记录app运维信息*/
        val packageName = applicationContext.packageName
        var processName = ProcessUtil.getProcessName(applicationContext)
        // A null process name, or one that differs from the package name, skips initialization, so
        // secondary processes start without the SDKs.
        if (packageName == processName?.trim()) {
            with(AppSDKInitializer.instance.value) {
                // preInit runs before initIfAllow so reporting is configured first.
                ReporterHelper.preInit(
                    applicationContext,
                    ReportConfig(debug = BuildConfig.DEBUG_LOG)
                )
                initIfAllow()
            }
        }
    }
}
