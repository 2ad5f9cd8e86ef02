package com.quarolia.resources

import com.quarolia.zsdd.AppSDKInitializer
import com.quarolia.zsdd.base.config.AppSpConfig

/**
 * Agree on the privacy dialog: remembers the answer, starts the SDKs that wait for it and moves
 * the launcher on to its next step.
 */
class PrivacyAcceptAction(private val launcher: EntranceLauncher) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        AppSpConfig.getInstance(launcher.context.applicationContext).isFlagEnabled = agreed
        AppSDKInitializer.instance.value.initIfAllow()
        launcher.runStep(++launcher.step)
    }
}
