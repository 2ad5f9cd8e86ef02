/*
 * Fetches the team SKU list for one pay channel from PayHelper; the result may be null.
 */
package com.quarolia.zsdd.team.pay

import com.tools.pay.entity.Sku
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper

internal suspend fun querySkus(skuRequest: PayChannel): List<Sku>? =
    PayHelper.queryTeamSkus(skuRequest)
