/*
 * Handles a picked media item: it marks HomeActivity as needing a crop, stores the chosen item,
 * and launches CropActivity with the item's URI.
 */
package com.quarolia.zsdd.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quarolia.zsdd.photo.crop.CropActivity
import com.quarolia.zsdd.photo.picker.data.PickerInfo

internal class MediaPickedHandler(private val activity: HomeActivity) : (Context, List<PickerInfo>, PickerInfo?, Boolean) -> Boolean {
    override fun invoke(context: Context, pickerInfoList: List<PickerInfo>, item: PickerInfo?, isToVip: Boolean): Boolean {
        activity.needToCrop = true
        activity.selectedPickerInfo = item
        val uri = item?.uri
        if (uri != null) {
            // The context must be an Activity, because it is cast here to start the crop screen
            // for a result.
            val hostActivity = context as Activity
            val intent = Intent(hostActivity, CropActivity::class.java)
            intent.putExtra("extra_uri", uri)
            // 273 is the request code for the crop result
            hostActivity.startActivityForResult(intent, 273)
        }
        // Always reports true; a null item or URI still sets the crop flag and selection but
        // starts nothing.
        return true
    }
}
