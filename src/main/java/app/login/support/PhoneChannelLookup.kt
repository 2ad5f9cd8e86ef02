package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Lazy String getter: 返回 PhoneLoginHelper.params.phoneChannel.
 */
internal object PhoneChannelLookup : () -> String {
    /**
     * Reads params on each call, so a later change to phoneChannel is picked up.
     */
    override fun invoke(): String = PhoneLoginHelper.params.phoneChannel
}
