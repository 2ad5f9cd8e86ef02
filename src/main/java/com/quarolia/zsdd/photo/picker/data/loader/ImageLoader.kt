/*
 * Queries the external images collection for JPEG and PNG files, newest first, and maps each row
 * to a PickerInfo. createParameter must run before the loader starts, because it sets the uri,
 * projection, selection and sort order that the inherited CursorLoader uses. parseCursor walks the
 * rows and builds a file or content Uri for each one, depending on a storage mode cached in
 * FileHelper. parseUri runs its own query through the same projection, reuses parseCursor and
 * keeps only the first row.
 */
package com.quarolia.zsdd.photo.picker.data.loader

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.loader.content.CursorLoader
import com.quarolia.zsdd.photo.picker.data.LoaderHelper
import com.quarolia.zsdd.photo.picker.data.PickerInfo
import com.mellalin.base.utils.FileHelper
import java.io.File

class ImageLoader internal constructor(context: Context) : CursorLoader(context),
    ICursorLoader {
    /**
     * Image property
     */
    private val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.TITLE,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT
    )
    // 限定查询的文件类型
    val mimeTypes = arrayOf(
        "image/jpeg",
        "image/jpg",
        "image/png"
    )

    // 不查询的文件夹
    val excludedPaths = arrayOf<String>()

    /**
     * Returns null only for a null cursor, and an empty cursor gives an empty list. Rows are read
     * from the cursor's current position onward, and the cursor is not closed here.
     */
    override fun parseCursor(cursor: Cursor?): ArrayList<PickerInfo>? {
        if (cursor == null) {
            return null
        }
        val loaderHelper = LoaderHelper
        val infos = ArrayList<PickerInfo>()
        while (cursor.moveToNext()) {
            val imageId: Long = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media._ID, 0L) as Long
            val imagePath: String = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media.DATA, "").toString()
            // From Android Q on, rows with an empty path are kept; below Q they are skipped. Kept
            // rows are dropped if their path contains any excludedPaths entry, and with the empty
            // array no row ever matches.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !TextUtils.isEmpty(imagePath))) {
                val excluded = excludedPaths.any { imagePath.contains(it) }
                if (excluded) continue
            } else {
                continue
            }

            // 是否能直接操作
            if (FileHelper.legacyStorage == null) {
                // The double check computes the storage mode once and shares it through
                // FileHelper. It is true below Q, or on Q and later when the app runs with legacy
                // external storage.
                synchronized(FileHelper::class.java) {
                    if (FileHelper.legacyStorage == null) {
                        FileHelper.legacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy()
                    }
                }
            }
            val flag = FileHelper.legacyStorage ?: false

            val imageUri = if (flag) Uri.parse("file://$imagePath") else ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)

            // Each cast throws ClassCastException unless getValueFromCursor returns a value of the
            // cast type.
            val imageTitle: String = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media.TITLE, "") as String
            val imageSize: Long = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media.SIZE, 0L) as Long
            val imageMimeType: String = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media.MIME_TYPE, "") as String
            val imageDate: Long = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media.DATE_ADDED, 0L) as Long
            val imageWidth: Int = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media.WIDTH, 0) as Int
            val imageHeight: Int = loaderHelper.getValueFromCursor(cursor, MediaStore.Images.Media.HEIGHT, 0) as Int
            val imageInfo = PickerInfo(imageId, imagePath, imageTitle, imageSize, imageMimeType, imageDate, imageWidth, imageHeight, 0L, imageUri)
            // The folder name is the parent directory's name, or empty when the path has no
            // parent, as with an empty path on Q and later.
            val imageFolder = File(imagePath).parentFile
            imageInfo.folderName = imageFolder?.name ?: ""

            infos.add(imageInfo)
        }
        return infos
    }

    /**
     * Returns the first parsed row with its uri replaced by the queried uri. It returns null when
     * uri is null, the query returns no cursor, or no row parses, and the cursor is closed on both
     * branches.
     */
    override fun parseUri(uri: Uri?): PickerInfo? {
        if (uri != null) {
            val cursor = this.context.contentResolver.query(uri, projection, null, null, null, null)
            if (cursor != null) {
                val infos = parseCursor(cursor)
                if (!infos.isNullOrEmpty()) {
                    val info = infos[0]
                    info.uri = uri
                    cursor.close()
                    return info
                }
                cursor.close()
            }
        }
        return null
    }

    override fun getCursorLoader(): CursorLoader {
        return this
    }

    override fun createParameter(argument: Bundle?) {
        argument?.getInt("bundle_type", 1)

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        setProjection(projection)
        // 根据mimeType进行过滤
        selection = MediaStore.Files.FileColumns.MIME_TYPE + "=? or "+ MediaStore.Files.FileColumns.MIME_TYPE + "=? or "+ MediaStore.Files.FileColumns.MIME_TYPE + "=?"
        // The three placeholders in selection are filled from mimeTypes in order, so the array
        // length must match the number of "=?" terms.
        selectionArgs = mimeTypes
        // Newest images come first.
        sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
    }
}
