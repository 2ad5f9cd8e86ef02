/*
 * Fetches the package config from PayHelper; the result may be null.
 */
package com.quarolia.zsdd.team.pay

import com.tools.pay.entity.PkgConfig
import com.mellalin.pay.PayHelper

internal suspend fun queryAutoRenewalChecked(): PkgConfig? =
    PayHelper.queryPkgConfig()
