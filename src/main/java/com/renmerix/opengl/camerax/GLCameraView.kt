/*
 * Serves as CameraX's preview SurfaceProvider and renders whatever [cameraDrawer] produces. Each
 * request gets a Surface over one reused SurfaceTexture, and each onDraw paints the drawer's
 * current frame bitmap. The lens, filter and watermark setters only update the drawer and
 * invalidate. Recording runs on a one-second main-thread loop: startRecording installs a recorder
 * and posts the tick, each tick writes one frame and advances the mm:ss clock, and stopRecording
 * cancels the loop before stopping and dropping the recorder.
 */
package com.renmerix.opengl.camerax

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.core.content.ContextCompat
import com.renmerix.opengl.camerax.model.MagicFilterType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * The camera preview: takes the camera's preview surface, draws the colour filter over its frames,
 * the watermark bitmap over video frames, and writes photos and videos through [cameraDrawer].
 */
class GLCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), Preview.SurfaceProvider {

    val cameraDrawer = CameraDrawer()
    var keepSurfaceTexture = false
    var surfaceTexture: SurfaceTexture? = null
        private set
    var isRecordFinalizing = false
        private set
    /**
     * True while a stop is being processed or while the installed recorder reports that it is
     * recording.
     */
    val isBusy: Boolean
        get() = isRecordFinalizing || cameraDrawer.recorder?.isRecording() == true

    private val recordingTime = MutableStateFlow("")
    val recordingTimeState: StateFlow<String> = recordingTime
    private var recordedSeconds = 0

    private val tick = object : Runnable {
        override fun run() {
            // With no recorder the tick returns without reposting, which ends the loop.
            val recorder = cameraDrawer.recorder ?: return
            // Only a running recording (1) or a resumed one (4) takes frames and advances the clock.
            if (cameraDrawer.recordState == 1 || cameraDrawer.recordState == 4) {
                recorder.writeFrame(cameraDrawer.drawFrame(frameWidth(), frameHeight(), true))
                // The clock counts ticks, not wall time, so after 75 ticks it shows 01:15.
                recordedSeconds++
                recordingTime.value = String.format(Locale.US, "%02d:%02d", recordedSeconds / 60, recordedSeconds % 60)
            }
            // The tick reposts itself in every other state too, so a paused recording keeps the
            // loop alive and counting resumes when the state returns to 4.
            postDelayed(this, 1000)
        }
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // The SurfaceTexture is created once and kept for later requests; only its buffer size
        // follows each request's resolution.
        val texture = surfaceTexture ?: SurfaceTexture(0).also { surfaceTexture = it }
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        val surface = Surface(texture)
        request.provideSurface(surface, ContextCompat.getMainExecutor(context), SurfaceReleaseConsumer(surface, this))
        invalidate()
    }

    /**
     * Before layout gives the view a size, frames fall back to 1080 by 1440 pixels.
     */
    private fun frameWidth() = if (width > 0) width else 1080

    private fun frameHeight() = if (height > 0) height else 1440

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The live watermark is drawn over the preview by its own view; only video frames take
        // the watermark bitmap.
        canvas.drawBitmap(cameraDrawer.drawFrame(frameWidth(), frameHeight()), 0f, 0f, null)
    }

    fun switchLensFacing(lensFacing: Int) {
        cameraDrawer.lensFacing = lensFacing
        invalidate()
    }

    fun setFilter(type: MagicFilterType) {
        cameraDrawer.filter = type
        invalidate()
    }

    fun replaceWaterMarkFilter(x: Int, y: Int, bitmap: Bitmap, degrees: Float) {
        cameraDrawer.setWatermark(bitmap, x, y, degrees)
        invalidate()
    }

    /** Writes the filtered frame as a JPEG at [path]; the watermark is left to the caller. */
    fun takePicture(path: String, onTaken: (Bitmap?, Uri) -> Unit) {
        val frame = cameraDrawer.drawFrame(frameWidth(), frameHeight())
        FileOutputStream(path).use { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        onTaken(frame, Uri.fromFile(File(path)))
    }

    fun shotPicture(path: String, onTaken: (Bitmap?) -> Unit) {
        onTaken(cameraDrawer.drawFrame(frameWidth(), frameHeight()))
    }

    fun startRecording(path: String) {
        cameraDrawer.recorder = CameraDrawer.Recorder(path)
        cameraDrawer.recordState = 1
        recordedSeconds = 0
        recordingTime.value = "00:00"
        // Removing any pending tick first keeps a second start from running two loops at once.
        removeCallbacks(tick)
        postDelayed(tick, 1000)
    }

    fun stopRecording(onStopped: (String?) -> Unit) {
        isRecordFinalizing = true
        // The tick is cancelled before the recorder is stopped, so no frame is written into a
        // recorder that is stopping.
        removeCallbacks(tick)
        val path = cameraDrawer.recorder?.stop()
        cameraDrawer.recorder = null
        cameraDrawer.recordState = 0
        recordingTime.value = ""
        isRecordFinalizing = false
        onStopped(path)
    }
}
