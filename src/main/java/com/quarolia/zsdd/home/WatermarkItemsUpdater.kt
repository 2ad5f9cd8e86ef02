/*
 * Applies edited watermark items to the home screen: it records whether the location is shown,
 * rewrites the screen-watermark item's text from the live watermark, then rebuilds a WatermarkInfo
 * with the stored type and language and pushes it to wmSuit.
 */
package com.quarolia.zsdd.home

import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.EditItem
import com.quarolia.zsdd.module.watermark.ui.toWatermarkInfo
import com.quarolia.zsdd.module.watermark.widget.WatermarkInfo
import watermark.text.PropertyType

internal class WatermarkItemsUpdater(
    private val type: Int,
    private val info: WatermarkInfo,
    private val activity: HomeActivity
) : (List<EditItem>) -> Unit {
    override fun invoke(items: List<EditItem>) {
        // Only the first Location item decides locationManualShow; with none, the activity's
        // current value stays.
        val locationIsShow = items.filter { it.type == PropertyType.Location }
        if (locationIsShow.isNotEmpty()) {
            activity.locationManualShow = locationIsShow[0].isShow
        }
        for (item in items) {
            // Items are changed in place, so the caller's list sees the new text as well.
            if (item.type == PropertyType.ScreenWater) {
                // The screen watermark shows the screen_water label plus the current text, or only
                // the label while the text still equals the default text.
                if (activity.binding.wmSuit.foregroundLayout.watermarkText != activity.getString(R.string.default_full_screen_watermark_text)) {
                    item.text = mutableListOf(
                        activity.getString(
                            R.string.screen_water_with_text,
                            activity.getString(R.string.screen_water),
                            activity.binding.wmSuit.foregroundLayout.watermarkText
                        )
                    )
                } else {
                    item.text = mutableListOf(activity.getString(R.string.screen_water))
                }
            }
        }
        // Conversion runs after the text rewrite so the rebuilt info carries that text.
        val watermarkInfo = toWatermarkInfo(type, items, info.language)
        activity.binding.wmSuit.update(watermarkInfo)
    }
}
