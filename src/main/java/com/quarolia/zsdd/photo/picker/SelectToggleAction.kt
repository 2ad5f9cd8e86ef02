/*
 * Toggles an item in the activity's selection. When a single-select pick is newly added, it either
 * opens the crop page for a result or hands the selection to the static click listener.
 */
package com.quarolia.zsdd.photo.picker

import android.content.Intent
import com.quarolia.zsdd.photo.crop.CropActivity
import com.quarolia.zsdd.photo.picker.data.PickerInfo

class SelectToggleAction(private val activity: MediaPickerActivity) :
    (Int, PickerInfo) -> Unit {
    override fun invoke(index: Int, info: PickerInfo) {
        val isSelect = if (activity.selectList.contains(info)) {
            // Removing any item clears selectPickerInfo, even if that item was not the most
            // recently selected one.
            activity.selectPickerInfo = null
            activity.selectList.remove(info)
            false
        } else {
            activity.selectPickerInfo = info
            activity.selectList.add(info)
            true
        }
        if (isSelect) {
            // Comparing with != false treats a missing param as true, so single-select and
            // cropping are the defaults.
            if (activity.mediaPickerParam?.singleSelect != false) {
                if (activity.mediaPickerParam?.needCrop != false) {
                    Intent(
                        activity,
                        activity.mediaPickerParam?.cropPageCls ?: CropActivity::class.java
                    ).apply {
                        putExtra(CropActivity.EXTRA_PATH, info.uri)
                        putExtra(
                            "extra_result_return",
                            activity.mediaPickerParam?.cropResultReturn ?: true
                        )
                    }.also {
                        activity.startActivityForResult(it, 274)
                    }
                } else {
                    // The activity finishes unless the listener returns true; with no listener the
                    // call yields null, so it finishes.
                    if (MediaPickerActivity.sOnItemClickPickerListener?.invoke(
                            activity,
                            activity.selectList,
                            activity.selectPickerInfo,
                            true
                        )
                        != true
                    ) {
                        activity.finish()
                    }
                }
            }
        }
    }
}
