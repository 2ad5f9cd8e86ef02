/*
 * A function object whose each call returns PhoneLoginHelper.isLogPrint as it stands then.
 */
package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper

object LogPrintFlag : () -> Any? by { PhoneLoginHelper.isLogPrint }
