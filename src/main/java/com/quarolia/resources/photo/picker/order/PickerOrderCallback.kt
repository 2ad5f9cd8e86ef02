package com.quarolia.resources.photo.picker.order

import com.quarolia.zsdd.photo.picker.data.PickerFolder
import com.quarolia.zsdd.photo.picker.data.PickerInfo
import com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel
import picker.ResultCallback
import picker.order.FolderComparator
import java.io.File

/**
 * Groups the loaded images by folder for the picker: the pseudo folder "all" (order 0) holds every
 * image, then one folder per parent directory in the order its newest image appears.
 */
class PickerOrderCallback(private val viewModel: MediaPickerViewModel) : ResultCallback {
    override fun onResult(result: ArrayList<PickerInfo?>?) {
        val images = result?.filterNotNull().orEmpty()
        viewModel.allImages.clear()
        viewModel.allImages.addAll(images)
        viewModel.foldersMap.clear()
        viewModel.folders.clear()
        viewModel.folders.add(PickerFolder("all", images.firstOrNull()?.uri, "all", images.size, 0))
        for (info in images) {
            val path = info.path?.let { File(it).parent }
            var folder = viewModel.folders.find { it.path == path && it.folderName == info.folderName }
            if (folder == null) {
                folder = PickerFolder(path, info.uri, info.folderName, 0, viewModel.folders.size)
                viewModel.folders.add(folder)
                viewModel.foldersMap[folder] = ArrayList()
            }
            folder.folderFileCount++
            viewModel.foldersMap[folder]?.add(info)
        }
        viewModel.folders.sortWith(FolderComparator())
        viewModel.foldersLiveData.value = ArrayList(viewModel.folders)
    }
}
