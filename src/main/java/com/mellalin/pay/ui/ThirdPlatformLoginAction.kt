/*
 * Callback that launches handleLoginSuccess in the fragment's lifecycleScope, so invoke returns at
 * once and the work is cancelled with the fragment.
 */
package com.mellalin.pay.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ThirdPlatformLoginAction(
    private val fragment: SubMultiProductsFragment,
    private val activity: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            handleLoginSuccess(fragment, activity)
        }
    }
}
