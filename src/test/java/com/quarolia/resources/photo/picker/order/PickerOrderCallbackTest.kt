/*
 * Feeds three MediaStore-shaped rows through the picker's image loader and load callbacks into a
 * MediaPickerViewModel, then checks the folders and images it ends up with. The rows fall into two
 * folders: Camera holds a.jpg and c.jpg, and Shots holds b.png. The folder list is therefore "all"
 * with 3, Camera with 2 and Shots with 1, and selecting Camera yields ids 1 and 3.
 */
package com.quarolia.resources.photo.picker.order

import android.database.MatrixCursor
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import com.quarolia.zsdd.photo.picker.data.MediaPickerDataProvider
import com.quarolia.zsdd.photo.picker.data.loader.ICursorLoader
import com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerOrderCallbackTest {

    @Test
    fun loadedImagesAreGroupedByFolderAfterTheAllFolder() {
        // Only the id, file path and date-added columns are given. The expected folder names
        // Camera and Shots are the parent directories in the paths.
        val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED))
        cursor.addRow(arrayOf<Any>(1L, "/sdcard/DCIM/Camera/a.jpg", 300L))
        cursor.addRow(arrayOf<Any>(2L, "/sdcard/Pictures/Shots/b.png", 200L))
        cursor.addRow(arrayOf<Any>(3L, "/sdcard/DCIM/Camera/c.jpg", 100L))
        // The loader the picker queries MediaStore with turns the rows into picker entries.
        val loader = Class.forName("com.quarolia.zsdd.photo.picker.data.loader.ImageLoader")
            .getDeclaredConstructor(android.content.Context::class.java)
            .apply { isAccessible = true }
            .newInstance(RuntimeEnvironment.getApplication()) as ICursorLoader
        val viewModel = MediaPickerViewModel()

        // onLoadFinished is called directly with the hand-built cursor, and PickerOrderCallback
        // passes the result into the view model's LiveData.
        MediaPickerDataProvider.MediaLoaderCallbacks(loader, PickerOrderCallback(viewModel))
            .onLoadFinished(loader.getCursorLoader(), cursor)

        val folders = viewModel.foldersLiveData.value!!
        assertEquals(listOf("all", "Camera", "Shots"), folders.map { it.folderName })
        assertEquals(listOf(3, 2, 1), folders.map { it.folderFileCount })
        viewModel.selectFolder(folders[1])
        // Camera's images come out as ids 1 then 3, matching both the cursor order and descending
        // DATE_ADDED (300, then 100).
        assertEquals(listOf(1L, 3L), viewModel.imagesLiveData.value!!.map { it.id })
    }
}
