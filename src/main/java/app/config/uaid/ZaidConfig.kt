/*
 * Holds the uaid settings together with an on/off flag for feature V2.
 */
package app.config.uaid

import uaid.UaidConfig

data class ZaidConfig(
    val uaidConfig: UaidConfig = UaidConfig(),
    val enableFeatureV2: Boolean = false,
)
