package com.quarolia.zsdd.module.watermark

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import java.io.Serializable

/**
 * One selectable template. type is the id returned to the caller. ethnicName defaults to -1,
 * meaning none, and is only read when ethnicType is not CHINESE. Serializable, so a list of them
 * can sit in a fragment's arguments.
 */
data class Watermark(
    @DrawableRes val image: Int,
    @StringRes val name: Int,
    val type: Int,
    @StringRes val ethnicName:Int=-1,
    val ethnicType:WatermarkLanguage=WatermarkLanguage.CHINESE
) : Serializable
