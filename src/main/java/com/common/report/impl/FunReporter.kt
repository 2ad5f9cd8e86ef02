/*
 * Connects the app to the analytics Tracker SDK and adds a shake listener that stays active for
 * one minute after the start event. init resolves the app token, generating one only when the
 * configured token is an empty string, then passes it to Tracker.init along with a listener and a
 * device-info provider. Tracker.init must run before either reportEvent overload, because both
 * call Tracker.instance. reportStartInfo sends "start", reuses or creates the SensorManagerHelper
 * stored in sensorHelper, and posts a task on handler that detaches it 60000 ms later.
 */
package com.common.report.impl

import android.app.Application
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.common.report.IReporter
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.common.report.util.shake.SensorManagerHelper
import analytics.AppLogConfig
import analytics.AppLogListener
import analytics.DeviceInfoProvider
import analytics.PlanState
import analytics.Tracker
import org.json.JSONObject
import shake.report.ShakeReportListener
import device.DeviceInfo
import token.TokenGenerator
import com.quarolia.resources.R

class FunReporter : IReporter {
    var sensorHelper: SensorManagerHelper? = null
    /**
     * Handler() binds to the Looper of the thread that builds this reporter, so construction
     * throws on a thread without a Looper.
     */
    private val handler = Handler()

    override fun init(context: Application, config: ReportConfig) {
        // A null token is left as null, becomes "" below and throws. Only "" triggers generation.
        var realToken: String? = config.token
        // 只有配置了空字符串时才生成 token
        if (config.token?.isEmpty() == true) {
            // Locking on the TokenGenerator class object makes this call wait for any other code
            // that holds the same lock.
            synchronized(TokenGenerator::class.java) {
                realToken = TokenGenerator.generate(context, false)
            }
        }
        //初始化 SDK
        val list = ArrayList<Class<*>>()
        val appToken = realToken ?: ""
        // Example: token "" with a generator result of "" also ends here with the
        // RuntimeException.
        if (TextUtils.isEmpty(appToken)) {
            throw RuntimeException("token 不能为空")
        }
        // The report host is the server_url setting, without its trailing slash.
        val serverUrl = context.getString(R.string.server_url).trimEnd('/')
        // The arguments are positional. Apart from the token, listener and server URL, this passes
        // an empty class list, the shared log flag and fixed constants.
        val reportConfig = AppLogConfig(
            appToken,
            null,
            object : AppLogListener {
                override fun onExtraConfigLoad(extra: String?) {
                }

                override fun onInitialized() {
                    // Runs the paid-user callback once the SDK reports it is initialized. A null
                    // callback is skipped.
                    config.paidUserCallback?.invoke()
                }

                // Returns false for every state it is given.
                override fun handleAppStatus(state: JSONObject): Boolean {
                    return false
                }

                override fun onPromotionPlanLoaded(planState: PlanState) {
                }

            },
            list,
            ReporterHelper.logEnabled,
            true,
            false,
            null,
            null,
            object : DeviceInfoProvider {
                // Both lookups use the Application captured from init.
                override fun getAndroidId(): String {
                    return DeviceInfo.getAndroidId(context)
                }

                override fun getNetworkOperator(): String? {
                    return DeviceInfo.getNetworkOperator(context)
                }
            },
            null,
            true,
            serverUrl
        )
        Tracker.init(context, reportConfig)
    }

    override fun reportStartInfo(context: Context) {
        reportEvent(context, "start")

        //初始化摇一摇功能
        if (sensorHelper == null) {
            sensorHelper = SensorManagerHelper(context)
        }
        sensorHelper?.setOnShakeListener(ShakeReportListener(context, this))
        // Registration is undone by the posted task, which unregisters the helper and clears
        // shakeListener, so shakes after 60000 ms no longer reach ShakeReportListener.
        sensorHelper?.start()

        // 1分钟后执行
        // The shake window closes after a minute (the build lost this task's and a start-report
        // thread's bodies).
        handler.postDelayed({ sensorHelper?.let { it.sensorManager?.unregisterListener(it); it.shakeListener = null } }, (1 * 60 * 1000).toLong())
    }

    override fun reportEvent(context: Context, key: String) {
        // Each event is also passed to the debug log under sub-tag "xh".
        Tracker.instance.onEvent(key)
        reportDebugLog("xh", key, null)
    }

    override fun reportEvent(context: Context, key: String, paramMap: Map<String, String>) {
        Tracker.instance.onEvent(key, paramMap)
        reportDebugLog("xh", key, paramMap)

    }

    /**
     * Tests bit 0, so flag 1 or 3 gives true and flag 2 gives false.
     */
    override fun isEnabled(flag: Int): Boolean {
        return flag and 1 != 0
    }
    override fun preInit(context: Context) {
    }

    override fun reportDebugLog(subTag: String?, key: String?, paramMap: Map<String, Any?>?) {
        super.reportDebugLog(subTag, key, paramMap)
    }

}
