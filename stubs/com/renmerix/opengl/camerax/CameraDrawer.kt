// Stand-in for the GL renderer under GLCameraView (its OpenGL program and video encoder are not
// rebuilt): no GPU and no camera hardware. A frame is a plain bitmap filled with one colour per lens,
// tinted per colour filter; the watermark bitmap is drawn over frames that go into a video.
package com.renmerix.opengl.camerax

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import com.renmerix.opengl.camerax.model.MagicFilterType
import java.io.File
import java.io.FileOutputStream

class CameraDrawer {
    /**
     * 1 recording, 3 a pause request, 4 resumed, 5 paused (or stopped while in the background). As
     * the renderer does, a pause request leaves it paused: 3 is taken as 5.
     */
    @Volatile
    var recordState = 0
        set(value) {
            field = if (value == 3) 5 else value
        }
    var recorder: Recorder? = null
    /** The lens of the camera the app binds (the CameraX stand-in's), until the app switches lens. */
    var lensFacing: Int? = null
        get() = field ?: ProcessCameraProvider.boundLensFacing()
    var filter = MagicFilterType.NONE
    private var watermark: Bitmap? = null
    private var markX = 0f
    private var markY = 0f
    private var markDegrees = 0f

    /** The watermark goes at [x], [y] of the frame, turned by [degrees] about its centre. */
    fun setWatermark(bitmap: Bitmap, x: Int, y: Int, degrees: Float) {
        watermark = bitmap
        markX = x.toFloat()
        markY = y.toFloat()
        markDegrees = degrees
    }

    fun drawFrame(width: Int, height: Int, withWatermark: Boolean = false): Bitmap {
        val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val base = if (lensFacing == CameraSelector.LENS_FACING_BACK) 0xFF3C5A78.toInt() else 0xFF785A3C.toInt()
        // Each filter shifts the frame colour by its ordinal, so a filtered frame differs from NONE.
        val shift = filter.ordinal * 9
        frame.eraseColor(Color.rgb((Color.red(base) + shift) % 256, Color.green(base), (Color.blue(base) + shift) % 256))
        val mark = watermark
        if (withWatermark && mark != null) {
            Canvas(frame).apply {
                rotate(markDegrees, markX + mark.width / 2f, markY + mark.height / 2f)
                drawBitmap(mark, markX, markY, null)
            }
        }
        return frame
    }

    /** Writes each frame it is given as a JPEG into one file; message 6 drops the frames queued. */
    class Recorder(val path: String) {
        private var out: FileOutputStream? = FileOutputStream(File(path))
        val handler = Handler(Looper.getMainLooper())

        fun isRecording() = out != null

        fun writeFrame(frame: Bitmap) {
            out?.let { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        }

        fun stop(): String? {
            val stream = out ?: return null
            stream.close()
            out = null
            return path
        }
    }
}
