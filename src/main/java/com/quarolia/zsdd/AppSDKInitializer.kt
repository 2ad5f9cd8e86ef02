/*
 * Starts the app's SDKs once, and only after the stored privacy consent is given. initIfAllow
 * makes sure a UUID is stored, then sets up event reporting, payment, login, crash reporting,
 * activity tracking, the HTTP client and media utilities in that order. The stored UUID is shared
 * by the reporting and login configs. Payment callbacks send events to ReporterHelper or open
 * agreement pages and the home screen. HTTP status codes are routed to handleStatusCodeException.
 */
package com.quarolia.zsdd

import android.app.Application
import android.content.Intent
import android.widget.Toast
import com.common.report.ReporterHelper
import com.common.report.ReportConfig
import com.base.subscribe.SubInitManager
import com.quarolia.resources.App
import com.quarolia.zsdd.base.config.AppSpConfig
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.team.RequireTokenActivity
import com.quarolia.zsdd.team.TeamIntroActivity
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.jy.nethelper.OkHttpClientHelper
import com.jy.nethelper.data.Params
import com.mellalin.base.network.NetworkService
import com.mellalin.base.network.exception.StatusCodeException
import com.mellalin.base.ui.WebViewActivity
import com.mellalin.base.utils.ActivityLifecycleHelper
import com.mellalin.base.utils.AppInfo
import com.mellalin.base.utils.MediaUtils
import com.mellalin.pay.AutoRenewalConfig
import com.mellalin.pay.PayConfig
import com.mellalin.pay.PayHelper
import com.mellalin.pay.login.DefaultLoginHelper
import com.mellalin.pay.login.LoginConfig
import crash.CrashHandler
import event.SubscriptionRefreshEvent
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection
import java.util.UUID

class AppSDKInitializer(private val application: Application) {

    /**
     * Guards initIfAllow so the setup body runs at most once per instance.
     */
    private var initialized = false

    /**
     * Every use goes through a safe call, so a null config makes the consent check fail and
     * initIfAllow returns.
     */
    val sp: AppSpConfig? by lazy {
        AppSpConfig.getInstance(application)
    }


    companion object {
        /**
         * Built on first access to instance.value under a lock, so App.application must already be
         * set by then.
         */
        val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppSDKInitializer(App.application)
        }
    }

    /**
     * Called once directly during init and also handed to ReportConfig as its callback.
     */
    private fun reportAppInfo() {
        ReporterHelper.reportStartInfo(application)
    }

    fun initIfAllow() {
        if (initialized) {
            return
        }

        // The != true check treats a null config the same as consent not given.
        if (sp?.isPrivacyAgreed() != true) {
            return
        }

        // Empty when no UUID is stored yet or the config is null.
        val uuid = sp?.run {
            getString(uuidKey)
        } ?: ""
        val application = application
        // Later steps read the UUID back from the config, so they get this newly stored value
        // rather than the empty local.
        if (uuid.isEmpty()) {
            sp?.run { putString(uuidKey, UUID.randomUUID().toString()) }
        }

        TencentLocationManager.setUserAgreePrivacy(true)

        val config = ReportConfig(sp?.run { getString(uuidKey) } ?: "", BuildConfig.DEBUG_LOG) {
            reportAppInfo()
        }
        // Context and config must be set before the loop, because each reporter is initialised
        // with ReporterHelper.config; null reporters are skipped.
        ReporterHelper.context = application.applicationContext
        ReporterHelper.config = config
        for (reporter in ReporterHelper.reporters) {
            reporter?.init(application, ReporterHelper.config)
        }

        reportAppInfo()

        PayHelper.init(
            application,
            PayConfig(
                "", "",
                AutoRenewalConfig(
                    BuildConfig.AUTO_RENEWAL_CHECK_XH_ENABLE,
                    BuildConfig.AUTO_RENEWAL_CHECK,
                ),
                application.getString(R.string.wechat_app_id)
            ),
            { key, params, value, source ->
                ReporterHelper.report(
                    eventName = key,
                    eventData = mapOf(params to value),
                    eventSource = when (source) {
                        // Maps the payment source code to a report source: 0 becomes 2, 1 stays 1,
                        // and any other value, such as 5, becomes 3.
                        0 -> 2
                        1 -> 1
                        else -> 3
                    }
                )
            },
            {
                WebViewActivity.launchAgreement(
                    application,
                    "https://docs.app.example/agreement.html",
                    R.string.user_agreement,
                )
            },
            {
                WebViewActivity.launchAgreement(
                    application,
                    "https://docs.app.example/policy.html",
                    R.string.private_agreement,
                )
            },
            {},
            {
                // The home screen is opened only when no HomeActivity is alive. NEW_TASK is needed
                // because the start comes from the Application context, not from an Activity.
                if (!HomeActivity.alive) {
                    application.startActivity(
                        Intent(application, HomeActivity::class.java)
                            .apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                    )
                }
            }, {
                // The URL comes from the subscribe theme attribute; it is an empty string if the
                // theme does not set it.
                WebViewActivity.launchAgreement(
                    application,
                    subscribeProtocol(R.styleable.SubscribeTheme_vipRenewalProtocol),
                    R.string.string_protocol_renewal,
                )
            }, {
                WebViewActivity.launchAgreement(
                    application,
                    subscribeProtocol(R.styleable.SubscribeTheme_vipServiceProtocol),
                    R.string.string_protocol_vip_service,
                )
            }, null)

        // Supplies the version code and name to both login and HTTP setup; a null versionName
        // becomes "".
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        DefaultLoginHelper.initLogin(
            application, LoginConfig(
                application.packageName, info.versionCode, info.versionName ?: "", "",
                sp?.run { getString(uuidKey) } ?: "",
                "https://docs.app.example/policy.html", "https://docs.app.example/agreement.html", ""
            )
        )

        CrashReport.initCrashReport(application.applicationContext, "BUGLY_APP_ID", false)
        // Creates the handler only if none exists and sends caught exceptions to the crash-report
        // SDK.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = CrashHandler(application)
            CrashHandler.reporter = {
                CrashReport.postCatchedException(it)
            }
        }

        // After this point, repeated calls return at the first check. This also stops the
        // lifecycle helper below from being registered twice.
        initialized = true

        application.registerActivityLifecycleCallbacks(ActivityLifecycleHelper)

        OkHttpClientHelper.init(
            application, Params(application.packageName, info.versionCode, info.versionName ?: "", "", "", ""),
            BuildConfig.DEBUG_LOG, null
        )
        // Hands HTTP status-code errors from NetworkService to this class.
        NetworkService.statusCodeHandler = ::handleStatusCodeException

        // Must be set before MediaUtils.init, which is given this name.
        AppInfo.appName = application.getString(R.string.app_name)
        MediaUtils.init(AppInfo.appName)

        TencentMapInitializer.setAgreePrivacy(true)
    }

    /** A protocol address the subscribe pages' theme gives (as MultProductFragment opens it). */
    private fun subscribeProtocol(attr: Int): String =
        application.obtainStyledAttributes(SubInitManager.subConfig.themeRes, R.styleable.SubscribeTheme)
            .run { getString(attr).orEmpty().also { recycle() } }

    /**
     * Acts only on 403 while in the foreground with a RequireTokenActivity on top. It clears the
     * team user, opens the intro and closes the token screens. Other codes are ignored.
     */
    private fun handleStatusCodeException(e: StatusCodeException) {
        val c = ActivityLifecycleHelper
        val topActivity = c.getTopActivity()
        // All four conditions must hold; a 403 from the background or on another screen does
        // nothing.
        if (!c.inBackground && topActivity != null && e.statusCode == HttpURLConnection.HTTP_FORBIDDEN
            && topActivity is RequireTokenActivity
        ) {
            Toast.makeText(topActivity, R.string.token_out_of_date, Toast.LENGTH_SHORT).show()
            TeamUserLocalStorage.logout()
            TeamIntroActivity.start(topActivity)
            // Tells EventBus subscribers to reload subscription state after the logout.
            EventBus.getDefault().post(SubscriptionRefreshEvent())
        }
    }
}
