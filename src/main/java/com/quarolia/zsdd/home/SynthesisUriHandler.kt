/*
 * Hands a Uri to HomeActivity.synthesis, then, when shouldSetFlag is true and getSp() is not null,
 * stores true under the capture flag key.
 */
package com.quarolia.zsdd.home

import android.net.Uri

    class SynthesisUriHandler(
        private val activity: HomeActivity,
        private val shouldSetFlag: Boolean,
    ) : (Uri) -> Unit {

        override fun invoke(uri: Uri) {
            activity.synthesis(uri)
            if (shouldSetFlag) {
                FlavorPlugin.getSp()?.let { sp -> sp.putBoolean(sp.captureFlagKey, true) }
            }
        }
    }
