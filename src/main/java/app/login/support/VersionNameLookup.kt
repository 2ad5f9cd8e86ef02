package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Lazy String getter: 返回 PhoneLoginHelper.params.versionName.
 */
internal object VersionNameLookup : () -> String {
    /**
     * Reads params on each call, so a later change to versionName is picked up.
     */
    override fun invoke(): String = PhoneLoginHelper.params.versionName
}
