/*
 * Saves bitmaps, image files and videos into the device gallery under DCIM/appName, and inspects
 * content URIs for a file path or a video MIME type. On Android Q and later it inserts a
 * MediaStore row and streams the bytes into it; on older versions it writes a file into the public
 * DCIM folder and hands it to MediaScannerConnection. The older-version branches run inside
 * suspendCoroutine and pass the continuation to MediaScanUriListener. init must be called before
 * any save, because every DCIM path is built from appName.
 */
package com.mellalin.base.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MediaUtils {
    const val TAG = "MediaUtils"


    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException, so
     * each save path and getImageContentValues depend on init having run.
     */
    private lateinit var appName: String

    fun init(appName: String) {
        this.appName = appName
    }

    /**
     * Returns the DATA column of the first row. If the query throws or returns no cursor, the
     * URI's own path is used instead. If the cursor is empty or lacks the column, the result is
     * null.
     */
    fun getRealPathFromUri(context: Context, contentUri: Uri?): String? {
        contentUri ?: return null
        var result: String?
        val cursor: Cursor? = try {
            context.contentResolver.query(contentUri, null, null, null, null)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
        if (cursor == null) {
            result = contentUri.path
        } else {
            result = try {
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else null
            } finally {
                // The cursor is closed in finally, so it is released even when moveToFirst or
                // getString throws.
                cursor.close()
            }
        }
        return result
    }

    fun isVideoUri(context: Context, uri: Uri): Boolean {
        return when (uri.scheme) {
            // Only content URIs are checked; a file URI always yields false. A null MIME type also
            // yields false, and any type containing "video", such as "video/mp4", yields true.
            ContentResolver.SCHEME_CONTENT -> context.contentResolver.getType(uri)?.contains("video") ?: false
            else -> false
        }
    }

    /**
     * 获取图片uri的ContentValues
     * @return ContentValues
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun getImageContentValues(context: Context): ContentValues {
        return ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val path = Environment.DIRECTORY_DCIM + File.separator + appName
            put(MediaStore.Images.Media.RELATIVE_PATH, path)
            // IS_PENDING 1 keeps the new item hidden until saveBitmapToAlbum sets it back to 0
            // after the bytes are written.
            put(MediaStore.Video.Media.IS_PENDING, 1)
            put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
        }
    }

    /**
     * 保存位图
     * @return 位图路径
     */
    suspend fun saveBitmapToAlbum(context: Context, bitmap: Bitmap?): Uri? {
        bitmap ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The row goes into the external image collection when storage is mounted, otherwise
            // into the internal one.
            val insertUri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }
            val values = getImageContentValues(context)

            val contentResolver = context.contentResolver
            val uri = contentResolver.insert(insertUri, values)
            // A failed insert returns null before any stream is opened, so there is no row to
            // clean up.
            uri ?: return null
            var outputStream: OutputStream? = null
            try {
                outputStream = contentResolver.openOutputStream(uri)
                // A false result from compress is turned into an IOException, so the catch below
                // removes the half-written row.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)) {
                    throw IOException("compress failed")
                }
                // The values are cleared so the update changes only IS_PENDING, which makes the
                // finished image visible.
                values.clear()
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
                return uri
            } catch (e: Exception) {
                // Any failure after the insert deletes the pending row, and null is then returned.
                contentResolver.delete(uri, null, null)
                e.printStackTrace()
            } finally {
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        } else {
            // Before Q the JPEG is written straight to DCIM/appName. The file name is the current
            // time in milliseconds, for example 1700000000000.jpg.
            return suspendCoroutine { continuation ->
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    appName
                )
                dir.mkdirs()
                val file = File(dir, "${System.currentTimeMillis()}.jpg")
                var fos: OutputStream? = null
                try {
                    if (!file.exists()) {
                        file.parentFile?.mkdirs()
                        file.createNewFile()
                    }
                    fos = BufferedOutputStream(FileOutputStream(file))
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        throw IOException("compress failed")
                    }
                    fos.flush()
                    if (!bitmap.isRecycled) {
                        // On this branch only, a successfully saved bitmap is recycled, so the
                        // caller must not draw it again.
                        bitmap.recycle()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    file.delete()
                    continuation.resume(null)
                    return@suspendCoroutine
                } finally {
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // After a successful write, the result is left to MediaScanUriListener, which
                // receives the continuation.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(file.absolutePath),
                    arrayOf("image/*"),
                    MediaScanUriListener(continuation)
                )
            }
        }
    }

    /**
     * 保存图片
     * @return 返回添加到相册的图片路径
     */
    suspend fun saveImageToAlbum(context: Context, path: String): Uri? {
        try {
            // decodeFile yields null for an unreadable or non-image file, and saveBitmapToAlbum
            // then returns null for it.
            val bitmap = BitmapFactory.decodeFile(path)
            return saveBitmapToAlbum(context, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取视频的ContentValues
     * @return ContentValues
     */
    fun getVideoContentValues(context: Context, file: File, timestamp: Long): ContentValues {
        val values = ContentValues()
        // RELATIVE_PATH is set only on Q and later. The name and size come from the file, so a
        // missing file gives size 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val path = Environment.DIRECTORY_DCIM + File.separator + appName
            values.put(MediaStore.Video.Media.RELATIVE_PATH, path)
        }
        values.put(MediaStore.Video.VideoColumns.TITLE, file.name)
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, timestamp)
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, timestamp)
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, timestamp)
        values.put(MediaStore.Video.VideoColumns.SIZE, file.length())
        return values
    }

    /**
     * 保存视频到相册
     */
    suspend fun saveVideoToAlbum(context: Context, videoFile: String): Uri? {
        // Before Q the source is copied under its own name into DCIM/appName in 1024-byte chunks,
        // and the source file is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return suspendCoroutine { continuation ->
                val srcFile = File(videoFile)
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    appName
                )
                dir.mkdirs()
                val descFile = File(dir, srcFile.name)

                try {
                    FileInputStream(srcFile).use { input ->
                        BufferedOutputStream(FileOutputStream(descFile)).use { output ->
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = input.read(buffer)
                                // read returns -1 at end of file, which ends the copy.
                                if (read <= 0) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // A failed copy resumes with null and returns early, so no scan is started.
                    continuation.resume(null)
                    return@suspendCoroutine
                }

                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(descFile.absolutePath),
                    arrayOf("video/*"),
                    MediaScanUriListener(continuation)
                )
            }
        } else {
            var insertUri: Uri? = null
            try {
                val contentResolver = context.contentResolver
                val descFile = File(videoFile)
                // On Q and later the row is inserted first, and the file's bytes are then streamed
                // into it.
                val values = getVideoContentValues(context, descFile, System.currentTimeMillis())
                insertUri =
                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                    && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
                ) {
                    // The bytes are copied, and the source deleted, only when the app's target SDK
                    // is Q or higher.
                    contentResolver.openOutputStream(insertUri!!).use { out ->
                        java.nio.file.Files.copy(descFile.toPath(), out)
                    }
                    descFile.delete()
                }
                values.clear()
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
                // IS_PENDING is set to 0, and a scan broadcast is then sent for the new URI.
                contentResolver.update(insertUri!!, values, null, null)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri))
                return insertUri
            } catch (e: Exception) {
                e.printStackTrace()
                // The inserted row is removed only while the source file still exists, so a
                // failure after the copy and source deletion keeps the inserted item.
                if (insertUri != null && File(videoFile).exists()) {
                    context.contentResolver.delete(insertUri, null, null)
                }
            }
            return null
        }
    }
}
