/*
 * Gson model for showPrice; @Keep stops shrinking from renaming its field.
 */
package com.mellalin.pay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShowPriceExternal(
    @SerializedName(value = "showPrice")
    val showPrice: Long,
)
