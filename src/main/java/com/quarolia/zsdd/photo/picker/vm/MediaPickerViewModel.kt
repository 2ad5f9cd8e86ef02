/*
 * Holds picker state that is shared with the UI: the full image list, images grouped by folder,
 * and LiveData for the images shown and the folder list. selectFolder publishes the full list for
 * a folder whose path is "all", or otherwise that folder's group.
 */
package com.quarolia.zsdd.photo.picker.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quarolia.zsdd.photo.picker.data.PickerFolder
import com.quarolia.zsdd.photo.picker.data.PickerInfo

class MediaPickerViewModel : ViewModel() {
    // 所有文件
    val allImages: ArrayList<PickerInfo> by lazy {
        ArrayList()
    }

    // 分组之后的文件
    val foldersMap by lazy {
        HashMap<PickerFolder, java.util.ArrayList<PickerInfo>>()
    }

    val imagesLiveData by lazy { MutableLiveData<ArrayList<PickerInfo>?>() }

    val foldersLiveData by lazy { MutableLiveData<ArrayList<PickerFolder>?>() }

    val folders = ArrayList<PickerFolder>()

    fun selectFolder(pickerFolder: PickerFolder) {
        if (TextUtils.equals(pickerFolder.path, "all")) {
            imagesLiveData.value = allImages
        } else {
            // The lookup depends on PickerFolder's equals and hashCode, and a folder that is not
            // in the map publishes null.
            imagesLiveData.value = foldersMap[pickerFolder]
        }
    }
}
