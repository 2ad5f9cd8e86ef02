/*
 * Manages app cache files grouped into named subfolders and adds a few path and storage checks.
 * getCacheDir picks the external cache directory, or the internal files directory when there is
 * none, and makes sure the named folder exists. createFile and its typed wrappers only build File
 * objects inside that folder. getImageTempFile and getMp4FilePath return a path only when the file
 * already exists. deleteFile removes trees recursively, readAssetsJson reads an asset on the IO
 * dispatcher, and the storage checks look for an emulated Downloads directory or a mounted
 * directory.
 */
package com.mellalin.base.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils

import com.mellalin.base.utils.log.LogHelper

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileHelper {
    @JvmField
    var legacyStorage: Boolean? = null

    /**
     * 返回图片缓存文件的路径，文件不存在时返回null
     */
    fun getImageTempFile(context: Context, fileName: String, suffix: String): String? {
        // Calling getCacheDir creates the image folder even when the file is absent; null is
        // returned both when the file is missing and when building the path throws.
        try {
            val file =
                getCacheDir(context, "image").absolutePath + File.separator + fileName + suffix
            val f = File(file)
            if (f.exists()) {
                return file
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun getFileName(path: String?): String{
        if (TextUtils.isEmpty(path)){
            return ""
        }

        var fileName = path
        try {
            // Takes the text after the last slash up to the last dot: "/a/b/photo.jpg" gives start
            // 5, end 10 and "photo"; with no slash, start is 0.
            val start = fileName?.let { it.lastIndexOf("/") + 1 } ?: run { 0 }
            var end = fileName?.lastIndexOf(".") ?: 0

            // A dot before the last slash belongs to a folder, as in "/a.b/photo", so end moves to
            // the string length and "photo" is returned; a name with no dot is handled the same
            // way.
            if (end < start) {
                end = fileName?.length ?: 0
            }

            if (start >= 0) {
                fileName = fileName?.substring(start, end)
            }
        }catch (e: Exception){
            // keep the original path
        }

        return fileName ?: ""

    }

    /**
     * The typed create methods build a File in the matching cache folder with a fixed suffix; the
     * folder is created but the file itself is not.
     */
    fun createImageTempFile(context: Context, fileName: String, suffix: String): File {
        return createFile(context, "image", fileName, suffix)
    }

    fun createMp4File(context: Context, fileName: String): File {
        return createFile(context, "mp4", fileName, ".mp4")
    }

    fun createCropTempFile(context: Context, fileName: String): File {
        return createFile(context, "crop", fileName, ".tmp")
    }

    fun createMp4FrameFile(context: Context, fileName: String): File {
        return createFile(context, "mp4Frame", fileName, ".jpg")
    }

    fun createFontTempFile(context: Context, fileName: String): File {
        return createFile(context, "font", fileName, ".tmp")
    }

    /**
     * Lines are joined with no separator, so line breaks in the asset are lost; an asset that
     * cannot be opened throws to the caller.
     */
    suspend fun readAssetsJson(context: Context, fileName: String): String = withContext(Dispatchers.IO) {
        context.assets.open(fileName).use { ins ->
            val sb = StringBuilder()
            val br = BufferedReader(InputStreamReader(ins))
            var line: String?
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
            return@withContext sb.toString()
        }
    }

    /**
     * 删除一个文件，不存在的文件会删除失败，目录会递归删除其中的内容
     */
    fun deleteFile(file: File): Boolean {
        var result = false

        // 检查是否存在
        if (file.exists()) {
            if (file.isFile) {
                // 文件 直接删除
                result = file.delete()

            } else if (file.isDirectory) {
                // 目录
                var empty = true
                // Children are deleted depth-first, and the first failure stops the loop and
                // returns false with the directory and the remaining children left in place; an
                // empty or unlistable directory is deleted directly.
                val list = file.listFiles()

                if (list != null) {
                    // 判断目录下面是否有子目录和文件
                    for (child in list) {
                        // 递归删除里面的文件
                        if (!deleteFile(child)) {
                            // 一旦发现删除一个文件失败就跳出循环
                            empty = false
                            break
                        }
                    }
                }

                // 如果 empty 为true，说明里面的内容已经全部被删除
                if (empty) {
                    // 删除自己
                    result = file.delete()
                } else {
                    // 删除失败
                    result = false
                }
            }
        } else {
            // A missing path is logged and counts as a failure, not as a success.
            LogHelper.i("FileHelper", "Cannot delete " + file.absolutePath
                    + ", which not found")
            result = false
        }
        return result
    }

    fun isFileExists(file: String?): Boolean {
        return !TextUtils.isEmpty(file) && File(file).exists()
    }

    /**
     * 指定文件夹 创建缓存文件的目录，如果不建存，则建目录，反之，则直接返回
     */
    fun getCacheDir(context: Context, folderName: String): File {
        var cacheDir: File
        // Falls back to the internal filesDir when externalCacheDir is null, meaning external
        // cache storage is unavailable.
        val vvmDirs = File(context.externalCacheDir ?: context.filesDir, folderName)
        // A plain file holding the folder name is deleted first so that mkdirs can create the
        // directory in its place.
        if (!vvmDirs.exists() || vvmDirs.isFile) {
            vvmDirs.delete()
            vvmDirs.mkdirs()
        }
        cacheDir = vvmDirs
        return cacheDir
    }

    fun createFile(context: Context, folderName: String, fileName: String, suffix: String): File {
        // fileName and suffix are joined directly, so callers supply the dot: "a" and ".mp4" give
        // a.mp4.
        return File(getCacheDir(context, folderName), "$fileName$suffix")
    }

    /**
     * 返回该机型内置存储路径的位置
     */
    fun getEmulatedPrivatePath(context: Context): String? {
        var validStoragePath: String? = null
        // Walks every external Downloads files directory, skips null or missing entries, and keeps
        // the first one on emulated storage; returns null when none qualifies.
        val mediaStorages = context.getExternalFilesDirs(
            Environment.DIRECTORY_DOWNLOADS)
        if (mediaStorages == null) {
            return validStoragePath
        }
        for (media in mediaStorages) {
            if (media == null) {
                continue
            }
            if (!media.exists()) {
                continue
            }

            // isExternalStorageEmulated throws for paths it does not recognise as storage, and
            // such entries are skipped.
            try {
                // 如果是内置存储，就不继续检查了
                if (Environment.isExternalStorageEmulated(media)) {
                    validStoragePath = media.absolutePath
                    break
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return validStoragePath
    }

    /**
     * get the mp4 file path, if file not exist, return null
     */
    fun getMp4FilePath(context: Context, fileName: String): String? {
        try {
            // Same lookup as getImageTempFile, but in the mp4 folder with a fixed .mp4 suffix.
            val file = getCacheDir(context, "mp4").absolutePath + File.separator + fileName + ".mp4"
            val f = File(file)
            if (f.exists()) {
                return file
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 验证存储被挂载
     */
    fun isStorageMounted(path: String?): Boolean {
        // 验证目录传参正确性
        if (TextUtils.isEmpty(path)) {
            return false
        }

        // 验证目录有效性，目录不存在时不报错
        val dir = File(path)
        // Only an existing directory can pass; a missing path or a regular file returns false
        // before the mount state is checked.
        if (dir.exists()) {
            //验证能读进去
            if (!dir.isDirectory) {
                return false
            }
        } else {
            return false
        }

        // 验证存储已经被系统挂载
        var state = Environment.MEDIA_UNMOUNTED
        try {
            state = Environment.getExternalStorageState(dir)
        } catch (all: Throwable) {
            // If the per-path state query throws, the fallback applies only when the path equals
            // the primary external storage directory; any other path stays MEDIA_UNMOUNTED and
            // returns false.
            if (TextUtils.equals(Environment.getExternalStorageDirectory().absolutePath, path)) {
                state = Environment.getExternalStorageState()
            }
        }

        return Environment.MEDIA_MOUNTED == state
    }
}
