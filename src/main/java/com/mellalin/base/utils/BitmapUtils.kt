package com.mellalin.base.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.view.View.MeasureSpec
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.mellalin.base.utils.log.LogHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.JvmStatic
import kotlin.math.ceil
import kotlin.math.sqrt

object BitmapUtils {


    /**
     * Encodes the source as quality-100 JPEG in memory and decodes it back with a sample size, so
     * the image shrinks by whole-number steps and loses any alpha. A null or zero-sized source
     * returns null, and when recycle is true the source is recycled after encoding and must not be
     * used again.
     */
    @JvmStatic
    fun compressBySampleSize(src: Bitmap?, maxSize: Int, recycle: Boolean): Bitmap? {
        if (src == null || src.width == 0 || src.height == 0) {
            return null
        }

        LogHelper.i("压缩图片", "压缩前大小${src!!.byteCount} wid:${src.width} he:${src.height}")

        val options = BitmapFactory.Options()
        // BitmapFactory rounds inSampleSize down to a power of two, so a computed 3 is applied as
        // 2.
        options.inSampleSize = calculateInSampleSize(maxSize, src)

        val ret: Bitmap
        val byteArrayOutputStream = ByteArrayOutputStream()
        src.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val bts = byteArrayOutputStream.toByteArray()
        if (recycle && !src.isRecycled) src.recycle()
        ret = BitmapFactory.decodeByteArray(bts, 0, bts.size, options)

        LogHelper.i("压缩图片", "压缩后大小${ret.byteCount} wid:${ret.width} he:${ret.height}")

        return ret
    }

    /**
     * 计算采样大小
     *
     * @param maxSize 最大尺寸
     * @param src     源图片
     * @return 采样大小
     */
    fun calculateInSampleSize(maxSize: Int, src: Bitmap): Int {
        // maxSize is in KB. Sampling by n shrinks each side by n and the byte count by about n
        // squared, so the factor is the square root of the size ratio, rounded up. Example:
        // 4,000,000 bytes with maxSize 500 gives sqrt(4000000 / 512000) ≈ 2.8, so 3. A maxSize of
        // 0 gives infinity, which toInt turns into Int.MAX_VALUE.
        val desWidth = sqrt(src.byteCount / (maxSize * 1024.0))
        return ceil(desWidth).toInt()
    }


    /**
     * 创建一个和 src 大小和透明度都一样的空的 Bitmap
     *
     * @param context 上下文, 如果为 null, 则避免尝试使用缓存
     * @param width   目标图片大小
     * @param height  目标图片大小
     * @param config  透明度配置
     * @return Bitmap
     */
    fun createBitmap(context: Context?, width: Int, height: Int, config: Bitmap.Config): Bitmap {
        var result: Bitmap? = null
        if (context != null) {

            // getDirty does not erase a reused bitmap, so its pixels are undefined until they are
            // drawn over.
            result = Glide.get(context).bitmapPool
                .getDirty(width, height, config)
        }
        if (result == null) {
            // With no context, the bitmap is allocated fresh.
            result = Bitmap.createBitmap(width, height, config)
        }
        return result!!
    }

    /**
     * Maps EXIF orientation read from an open descriptor to 90, 180 or 270. Any other tag,
     * including mirrored ones, gives 0, and so does a null descriptor or a read error, which the
     * catch absorbs. Below API 24 it returns 0 at once, because the framework ExifInterface gains
     * its FileDescriptor constructor only at that level.
     */
    fun getBitmapDegree(fd: FileDescriptor?): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0
        }

        var degree = 0
        try {
            val exifInterface = ExifInterface(fd!!)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                else -> Unit
            }
        } catch (ignored: Exception) {

        }

        return degree
    }

    /**
     * View转Bitmap
     */
    fun getBitmapFromView(v: View): Bitmap {
        //得到控件的高宽
        val width = v.width
        // Uses the view's current laid-out size; before layout a zero width or height makes
        // createBitmap throw.
        val height = v.height

        //创造一个长方形的图片
        val original = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        //创造画股
        val canvas = Canvas(original)
        v.draw(canvas)
        return original
    }

    /**
     * 通过绝对路径获取 bitmap
     *
     * @param absPath 图片路径
     * @return
     */
    fun getImage(absPath: String): Bitmap? {
        // Decodes at full resolution and returns null when the file is missing or can't be
        // decoded.
        return BitmapFactory.decodeFile(absPath)
    }


    /*
     * 获取本地图片的宽高比
     */
    fun getImageAspectRatio(context: Context, resId: Int): Float {
        val wh = getImageSize(context, resId)
        val width = wh.first
        val height = wh.second
        // Example: a 300x200 resource gives 1.5, and a zero height returns 0 instead of dividing.
        return if (height == 0) 0f else width.toFloat() / height.toFloat()
    }

    /**
     * @param absPath 图片路径
     * @return Size 图片宽高
     */
    fun getImageSize(resolver: ContentResolver, absPath: String, ignoreRotation: Boolean): Size? {
        if (absPath.startsWith("content://")) { // 图片来源于图库，需要通过 ContentProvider 的形式去读取
            return getImageSize(resolver, Uri.parse(absPath), ignoreRotation)
        }

        var path = absPath
        if (path.startsWith("file://") && !path.contains("/android_asset/")) {
            path = path.substring("file://".length)
        }
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ALPHA_8
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; both stay
        // -1 when the file can't be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        var size = Size(options.outWidth, options.outHeight)
        if (!ignoreRotation) {
            // 判断图片是否有旋转角
            val degree = getBitmapDegree(resolver, path)
            // Example: a 4000x3000 photo tagged rotate-90 reports 3000x4000.
            if (degree == 90 || degree == 270) {
                size = Size(size.height, size.width)
            }
        }

        return size
    }


    /**
     * 安全释放图片的引用
     */
    fun recycleBitmap(context: Context?, bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            try {
                if (context != null) {
                    // With a context the bitmap goes into Glide's pool for reuse instead of being
                    // recycled, so in either branch the caller must stop using it; errors during
                    // release are swallowed.
                    Glide.get(context).bitmapPool
                        .put(bitmap)
                } else {
                    bitmap.recycle()
                }
            } catch (ignored: Exception) {

            }

        }
    }


    /**
     * 使用[Matrix]旋转图片
     *
     * @param bitmap
     * @param degrees
     * @return
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        // Zero returns the same instance. Otherwise a filtered, rotated copy is made, with width
        // and height swapped for 90 or 270, and the input is left untouched.
        if (degrees == 0f) {
            return bitmap
        }

        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }


    /**
     * 将图片保存到指定文件
     *
     * @param file
     * @param bitmap
     * @return
     */
    fun saveBitmap(file: File?, bitmap: Bitmap?): String? {
        // Defaults to JPEG at quality 90.
        return saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG, 90)
    }

    /**
     * 缩放图片
     * @param bm  要转换的图片bitmap
     * @param newWidth  图片的宽
     * @param newHeight 所要转换的图片的高
     * @return  返回Bitmap类型的图片
     */
    fun scaleImage(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (bm == null) {
            return null
        }
        val w = bm.width
        val h = bm.height
        val m = Matrix()
        // The axes scale independently, so the aspect ratio isn't kept; e.g. 200x100 to 100x100
        // uses factors 0.5 and 1.0.
        m.postScale(newWidth / w.toFloat(), newHeight / h.toFloat())// 长和宽放大缩小的比例
        val resizeBitmap =  Bitmap.createBitmap(bm, 0, 0, w, h, m, true)//通过Bitmap,Matrix创建新的图片
        val recycle = true
        // The input is recycled unless it is itself returned, so callers must not use bm after this call.
        if (recycle && resizeBitmap !== bm && !bm.isRecycled() ){
            bm.recycle()
        }
        return resizeBitmap
    }


    /**
     * Uri转换成Bitmap
     * @param context
     * @param uri
     * @return
     */
    @Throws(IOException::class)
    fun transformBitmap(context: Context, uri: Uri): Bitmap {
        // Loads the full-size image and then turns it upright by its EXIF angle.
        var bitmap: Bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)//Uri转换成bitmap
        val matrix: Matrix = Matrix()
        val contentResolver: ContentResolver = context.contentResolver
        val degree: Int = getBitmapDegree(contentResolver, uri)//获取bitmap的旋转角
        if (degree != 0) {
            matrix.preRotate(degree.toFloat())
        }
        // If allocating the rotated copy runs out of memory, the unrotated bitmap is returned.
        // sameAs compares dimensions, config and pixels, so a copy identical to the original is
        // dropped.
        try {
            val bitmap2: Bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)//旋转bitmap为正
            if (!bitmap.sameAs(bitmap2)) {
                bitmap = bitmap2
            }
        } catch (unused: OutOfMemoryError) {

        }
        return bitmap
    }


    /**
     * 将 View 转换为 Bitmap
     *
     * @param view
     * @param width
     * @param height
     * @return
     */
    fun viewToBitmap(view: View, width: Int, height: Int): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        // An exact measure and layout at the requested size lets this render views never attached
        // to a window, but it overwrites any layout the view already had.
        view.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        view.draw(canvas)
        return bitmap
    }

    /**
     * 将图片保存到指定文件
     *
     * @param file
     * @param bitmap
     * @param format
     * @param quality
     * @return
     */
    fun saveBitmap(
        file: File?,
        bitmap: Bitmap?,
        format: CompressFormat?,
        quality: Int
    ): String? {
        // A null file returns null. A null bitmap deletes the file and returns null. Otherwise any
        // existing file is replaced.
        if (file == null) {
            return null
        } else if (bitmap == null) {
            file.delete()
            return null
        } else {
            var fos: FileOutputStream? = null
            if (file.exists()) {
                file.delete()
            }

            var savedPath: String? = null
            try {
                fos = FileOutputStream(file)
                val ignore = bitmap.compress(format, quality, fos)
                fos.flush()
                // compress returns false when encoding fails; the file is then kept but no path is
                // returned.
                if (ignore != false) {
                    savedPath = file.getAbsolutePath()
                }
            } catch (e: IOException) {
                // An IOException while writing deletes the partial file.
                file.delete()
            } finally {
                try {
                    fos?.close()
                } catch (ignored: Exception) {
                }
            }
            return savedPath
        }
    }

    /**
     * 获取bitmap的旋转角
     *
     * @param resolver ContentResolver
     * @param path 文件路径
     * @return
     */
    fun getBitmapDegree(resolver: ContentResolver, path: String): Int {
        // Only IOException from reading EXIF is caught, and then the result falls through to 0.
        if (path.startsWith("content://")) { // 图片来源于图库，需要通过 ContentProvider 的形式去读取
            return getBitmapDegree(resolver, Uri.parse(path))
        }

        var path: String = path
        if (path.startsWith("file://")) path = path.substring("file://".length)
        try {
            val exifInterface: ExifInterface = ExifInterface(path)
            val orientation: Int = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270
            }
        } catch (unused: IOException) {
        }
        return 0
    }

    /**
     * 获取bitmap的旋转角
     *
     * @param resolver ContentResolver
     * @param uri Uri
     * @return
     */
    fun getBitmapDegree(resolver: ContentResolver, uri: Uri?): Int {
        if (uri == null) {
            return 0
        }
        var pfd: ParcelFileDescriptor? = null
        var degree: Int = 0
        try {
            // The descriptor is opened read-only and closed in finally whatever happens; any
            // failure, such as a missing entry, gives 0.
            pfd = resolver.openFileDescriptor(uri, "r")
            degree = getBitmapDegree(
                if (pfd != null) pfd.getFileDescriptor() else null as FileDescriptor?
            )
        } catch (ignored: Exception) {
        } finally {

            try {
                if (pfd != null) pfd.close()
            } catch (ignored: IOException) {  }
        }

        return degree
    }


    /**
     * @param resolver
     * @param uri      图片 Uri
     * @return Size 图片宽高
     */
    fun getImageSize(resolver: ContentResolver, uri: Uri?, ignoreRotation: Boolean): Size? {
        // Returns null only for a null uri; failures to open or read give Size(0, 0).
        if (uri == null) {
            return null
        }
        var pfd: ParcelFileDescriptor? = null
        var size = Size(0, 0)
        try {
            pfd = resolver.openFileDescriptor(uri, "r")
            size = getImageSize(
                if (pfd != null) pfd.getFileDescriptor() else null as FileDescriptor?,
                ignoreRotation
            )
        } catch (ignored: Exception) {
        }finally {

            try {
                if (pfd != null) pfd.close()
            } catch (ignored: IOException) {  }
        }

        return size
    }


    /**
     * 保存图片到图库
     *
     *
     */
    suspend fun saveBitmap(
        context: Context,
        bitmap: Bitmap?,
        call: ((path: String) -> Unit)?
    ): Uri? {
        // Saving to the album and path lookup are left to MediaUtils; the callback runs only when
        // a non-null path is found, and the Uri is returned either way.
        val uri = MediaUtils.saveBitmapToAlbum(context, bitmap)
        val path = MediaUtils.getRealPathFromUri(context, uri)
        if (path != null) {
            call?.invoke(path)
        }
        return uri
    }


    /**
     * 获取图片的宽高
     * @param fd 文件指针
     * @param ignoreRotation 是否忽略旋转角
     * @return
     */
    fun getImageSize(fd: FileDescriptor?, ignoreRotation: Boolean): Size {
        if (fd == null) {
            return Size(0, 0)
        } else {
            try {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ALPHA_8
                options.inJustDecodeBounds = true
                // An undecodable stream leaves the dimensions at -1, while any exception during
                // the decode or the EXIF read returns Size(0, 0).
                BitmapFactory.decodeFileDescriptor(fd, null, options)
                var size = Size(options.outWidth, options.outHeight)
                if (!ignoreRotation) {
                    val degree = getBitmapDegree(fd)
                    if (degree == 90 || degree == 270) {
                        size = Size(size.height, size.width)
                    }
                }
                return size
            } catch (ignored: Exception) {
                return Size(0, 0)
            }
        }
    }

    /**
     * 获取图片的宽高
     * @param context 上下文
     * @param resId 图片资源id
     * @return
     */
    fun getImageSize(context: Context, resId: Int): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Bounds-only decode of a resource; both values are -1 when decoding fails.
        BitmapFactory.decodeResource(context.resources, resId, options)
        return Pair(options.outWidth, options.outHeight)
    }

}

/**
 * Loads into a CustomTarget, which asks for the original size because no dimensions are given, and
 * suspends until Glide reports back. A ready resource resumes the coroutine, a failure resumes it
 * with a RuntimeException, and clearing the target cancels it.
 */
suspend fun <T : Any> RequestBuilder<T>.getResource(): T {
    return suspendCancellableCoroutine { cont ->
        into(object : CustomTarget<T>() {

            override fun onResourceReady(resource: T, transition: Transition<in T>?) {
                cont.resume(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                cont.cancel()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                cont.resumeWithException(RuntimeException("Load failed"))
            }
        })
    }
}
