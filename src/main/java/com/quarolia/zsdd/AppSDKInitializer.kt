package com.quarolia.zsdd

import analytics.AppInfoReporter
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import channel.ChannelUtils
import com.common.report.ReporterHelper
import com.callaren.phonelogin.PhoneLoginHelper
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.team.RequireTokenActivity
import com.quarolia.zsdd.team.TeamIntroActivity
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.network.NetworkService
import com.mellalin.base.network.exception.StatusCodeException
import com.mellalin.base.ui.WebViewActivity
import com.mellalin.base.utils.ActivityLifecycleHelper
import com.mellalin.base.utils.AppInfo
import com.mellalin.pay.HonorPayAdapter
import com.mellalin.pay.PayConfig
import com.mellalin.pay.PayHelper
import com.mellalin.pay.PayPlanConfig
import com.mellalin.pay.login.LoginConfig
import crash.CrashHandler
import device.DeviceIds
import event.LogoutEvent
import eventhub.EventHub
import loginconfig.AuthPageConfig
import loginconfig.ComposeConfig
import loginconfig.InitConfig
import reporting.ReportConfig
import reporting.ReportParam
import sdk.SdkHolder
import sdkparams.SdkParams
import settings.RemoteSettings
import store.PermissionStoreHolder
import java.net.HttpURLConnection

class AppSDKInitializer(private val application: Application) {

    private var initialized = false

    val sp: PermissionStoreHolder? by lazy {
        PermissionStoreHolder.getInstance(application)
    }


    companion object {
        /**
         * One shared instance; App.instance must already be set on first access.
         */
        val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppSDKInitializer(App.instance)
        }
    }

    private fun reportAppInfo() {
        // Reports only when remote settings exist and their mode is 1.
        if (RemoteSettings.current()?.mode == 1) {
            AppInfoReporter.report(
                application,
                ChannelUtils.getChannel(application),
                sp?.run { getString(uuidKey) } ?: ""
            )
        }
    }

    /**
     * Does nothing until privacy is agreed. After a full run it returns at once, but a throw
     * before the flag is set leaves it able to run again.
     */
    fun initIfAllow() {
        if (initialized) {
            return
        }

        if (sp?.isPrivacyAgreed() != true) {
            return
        }

        // A device id is generated once and stored. Later reads go back to the store so they see
        // it on the first run, when the local uuid is still empty.
        val uuid = sp?.run {
            getString(uuidKey)
        } ?: ""
        val application = application
        if (uuid.isEmpty()) {
            sp?.run { putString(uuidKey, DeviceIds.create(application)) }
        }

        var context: Context = application
        SdkHolder.application = application
        // Reads the store again, because the local uuid is empty on a first run.
        SdkHolder.params = SdkParams(sp?.run { getString(uuidKey) } ?: "")
        SdkHolder.callback = {
            context = it
            reportAppInfo()
        }
        SdkHolder.debug = BuildConfig.DEBUG_LOG

        // Location consent is granted only after the privacy check above has passed.
        TencentLocationManager.setUserAgreePrivacy(true)

        val config = ReportConfig(sp?.run { getString(uuidKey) } ?: "", BuildConfig.DEBUG_LOG) {
            reportAppInfo()
        }
        ReporterHelper.context = application.applicationContext
        ReporterHelper.config = config
        // Null reporter entries are skipped.
        for (reporter in ReporterHelper.reporters) {
            reporter?.init(application, ReporterHelper.config)
        }

        // This may run again later from the SDK and report callbacks.
        reportAppInfo()

        PayHelper.init(
            context = application,
            payConfig =
            PayConfig(
                plan = PayPlanConfig(
                    BuildConfig.AUTO_RENEWAL_CHECK_XH_ENABLE,
                    BuildConfig.AUTO_RENEWAL_CHECK,
                ),
                launchWxDialog = if (Build.MANUFACTURER.equals("honor", true)) HonorPayAdapter() else null
            ),
            onReportOrderEvent = { key, params, value, source ->
                val param = ReportParam(params, value)
                ReporterHelper.report(
                    eventName = key,
                    eventData = mapOf(param.key to param.value),
                    eventSource = when (source) {
                        // Source 0 becomes 2, source 1 stays 1, and anything else becomes 3.
                        0 -> 2
                        1 -> 1
                        else -> 3
                    }
                )
            },
            onOpenUserAgreement = {
                WebViewActivity.start(
                    application,
                    title = R.string.user_agreement,
                    url = "https://docs.app.example/agreement.html",
                )
            },
            onOpenPrivateAgreement = {
                WebViewActivity.start(
                    application,
                    title = R.string.private_agreement,
                    url = "https://docs.app.example/policy.html",
                )
            },
            onPaySuccess = {
                if (!HomeActivity.isRunning) {
                    // Starts home only if it is not already running.
                    application.startActivity(
                        Intent(application, HomeActivity::class.java)
                            .apply {
                                // NEW_TASK is needed to start an activity from the application
                                // context.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                    )
                }
            })

        val c = LoginConfig(
            packageName = application.packageName,
            value = sp?.run {
                getString(uuidKey)
            } ?: ""
        )

        PhoneLoginHelper.init(
            application,
            ComposeConfig(c.composeType, c.composeId, c.composeKey, c.composeName, c.composeExtra),
            com.mellalin.pay.BuildConfig.LOG_ENABLED,
            AuthPageConfig(c.authPageKey, com.mellalin.pay.BuildConfig.LOG_ENABLED),
            InitConfig(c.initId, c.initKey)
        )

        CrashReport.initCrashReport(application.applicationContext, "BUGLY_APP_ID", false)
        // The crash handler is created at most once per process.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = CrashHandler(application)
            CrashHandler.reporter = {
                CrashReport.postCatchedException(it)
            }
        }

        initialized = true

        // Only activities created after this point are tracked, and status-code handling reads
        // this stack.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleHelper)

        NetworkService.statusCodeHandler = ::handleStatusCodeException

        AppInfo.appName = application.getString(R.string.app_name)

        TencentMapInitializer.setAgreePrivacy(true)
    }

    /**
     * Acts only on 403 while in the foreground with a RequireTokenActivity on top. It clears the
     * team user, opens the intro and posts a logout. Other codes are ignored.
     */
    private fun handleStatusCodeException(e: StatusCodeException) {
        val c = ActivityLifecycleHelper
        // The top is the last activity that is not finishing.
        val topActivity = c.getTopActivity()
        if (!c.inBackground && topActivity != null && e.statusCode == HttpURLConnection.HTTP_FORBIDDEN
            && topActivity is RequireTokenActivity
        ) {
            Toast.makeText(topActivity, R.string.token_out_of_date, Toast.LENGTH_SHORT).show()
            TeamUserLocalStorage.clear()
            TeamIntroActivity.start(topActivity)
            EventHub.getDefault().post(LogoutEvent())
        }
    }
}
