package com.tools.pay

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.utils.Logger
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler

internal object PlatformRegistry {
    val platforms: MutableMap<Int, IPlatform> = mutableMapOf()
}

/** The SDK starts its user session only when some pay channel is registered. */
internal object PlatformInstallChecker {
    fun check(context: Context): Boolean = PlatformRegistry.platforms.isNotEmpty()
}

internal object AppInstallChecker {
    fun isInstalled(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/** A plain message dialog with one or two buttons. */
internal class AlertDialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setMessage(message: CharSequence) = apply { builder.setMessage(message) }

    fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply { builder.setNegativeButton(text, listener) }

    fun setButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = setNegativeButton(text, listener)

    fun setPositiveButton(text: CharSequence, action: () -> Unit) = apply { builder.setPositiveButton(text) { _, _ -> action() } }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { builder.setOnDismissListener(listener) }

    fun show(): AlertDialog = builder.show()
}

internal class LoadingDialog(activity: Activity) : ProgressDialog(activity) {
    init {
        setCancelable(false)
    }
}

/** Alipay sign-in isn't rebuilt: without the Alipay app the request ends at once as not installed. */
internal object AlipayLoginHelper {
    fun getAuthCode(request: LoginRequest, listener: AuthCodeListener?) {
        listener?.onStart()
        val appName = PaySdk.getPayChannelAppName(PaySdk.PAY_CHANNEL_ALI)
        listener?.onError(PaySdk.PAY_RESULT_NOT_INSTALL, "", PaySdk.getContext().getString(R.string.pay_sdk_failed_not_install, appName))
    }
}

/** The pay SDK's events; a host hands them on to its analytics through [listener]. */
object Reporter {
    var listener: ((String) -> Unit)? = null

    fun onEvent(event: String) {
        Logger.d("event $event")
        listener?.invoke(event)
    }
}

/** Push messages: the app's handler is registered with the push vendor; the user's switch for them is kept. */
object PayPush {
    var notificationSwitch: Boolean
        get() = AppConfig.preferences().getBoolean("k_push_switch", true)
        set(value) = AppConfig.preferences().edit().putBoolean("k_push_switch", value).apply()

    fun init(context: Context, appKey: String, messageSecret: String, handler: Any?) {
        Logger.d("push init $appKey")
        PushAgent.getInstance(context).setMessageHandler(handler as? UmengMessageHandler)
    }
}
