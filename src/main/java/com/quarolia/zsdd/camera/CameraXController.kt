/*
 * Drives a CameraX preview that renders into a GLCameraView, and passes photo, recording, filter
 * and watermark calls on to that view. Setup is asynchronous. After the view's post runs, the
 * ProcessCameraProvider future completes on the main thread, builds the preview and selector, and
 * calls bindCamera. Until then camera is null, and zoom, flash and switch calls have nothing to
 * act on. Each bind replaces the lifecycle observer. That observer marks an active recording as
 * pending on stop and restores zoom and the recording state on start. The context must be a
 * LifecycleOwner.
 */
package com.quarolia.zsdd.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.renmerix.opengl.camerax.GLCameraView
import com.renmerix.opengl.camerax.model.MagicFilterType as FilterType
import com.tencent.bugly.crashreport.CrashReport
import com.mellalin.base.utils.MediaUtils
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("RestrictedApi")
class CameraXController constructor(
    val context: Context,
    val cameraView: GLCameraView
) {
    private var preview: Preview? = null
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * 0 equals CameraSelector.LENS_FACING_FRONT, so the first bind uses the front camera.
     * switchCamera flips it between front and back.
     */
    private var lensFacing: Int = 0
    private var cameraSelector: CameraSelector? = null
    private var reserved1: Int = 0
    private var reserved2: Int = 0
    private var reserved3: Int = 0
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val outputDirectory: File by lazy { OutputDirectoryProvider(context) }

    private var torchOn: Boolean = false
    var isPaused = false

    private var minZoomRatio = 1.0F
    private var maxZoomRatio = 1.0F
    private var currentZoomRatio = 1.0F

    /**
     * Both flags are set together in onStop when a recording is active and cleared together in
     * onStart, so each stop/start cycle is handled once.
     */
    private var resumePending: Boolean = false
    private var restartPending: Boolean = false
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    init {
        cameraView.post {
            val providerFuture = ProcessCameraProvider.getInstance(context)
            providerFuture.addListener({
                cameraProvider = providerFuture.get()
                preview = Preview.Builder().build().also { it.setSurfaceProvider(cameraView) }
                cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
                bindCamera()
            }, ContextCompat.getMainExecutor(context))
        }
    }

    fun bindCamera() {
        try {
            // Unbinding first leaves only this controller's preview bound. A failure here is
            // reported, and binding still goes ahead.
            cameraProvider?.unbindAll()

        } catch (exception: Exception) {
            CrashReport.postCatchedException(RuntimeException("unbindCamera exception"))
        }

        val lifecycleOwner = context as LifecycleOwner

        try {
            // When the provider is still null, the safe call skips the arguments and camera stays
            // null. Otherwise preview and selector were set in the same callback, so the !! checks
            // hold. Any exception is caught below and reported.
            camera = cameraProvider?.bindToLifecycle(lifecycleOwner, cameraSelector!!, preview!!)

            // The previous observer is removed, so repeated binds, for example from switchCamera,
            // leave a single observer on the lifecycle.
            lifecycleObserver?.let { lifecycleOwner.lifecycle.removeObserver(it) }
            lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                }

                override fun onResume(owner: LifecycleOwner) {
                }

                override fun onPause(owner: LifecycleOwner) {
                }

                override fun onStart(owner: LifecycleOwner) {
                    setZoomRatio(currentZoomRatio, null)

                    if (isRendering() && resumePending && restartPending) {
                        resumePending = false
                        restartPending = false
                        val drawer = cameraView.cameraDrawer
                        if (drawer.recordState == 5) {
                            drawer.recordState = 4
                        }
                    }
                }

                override fun onStop(owner: LifecycleOwner) {
                    torchOn = false
                    // The resumePending check stops a second stop from sending message 6 again
                    // before a start has cleared the flags.
                    if (isRendering() && !resumePending) {
                        resumePending = true
                        restartPending = true
                        val drawer = cameraView.cameraDrawer
                        // Hand message 6 to the recorder thread after dropping its pending work
                        drawer.recorder?.handler?.let { handler ->
                            handler.removeCallbacksAndMessages(null)
                            handler.sendMessage(handler.obtainMessage(6))
                        }
                        if (drawer.recordState == 1) {
                            drawer.recordState = 5
                        }
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                }
            }.also { lifecycleOwner.lifecycle.addObserver(it) }
            // Without a zoom state both bounds fall back to 1.0, so setZoomRatio then pins every
            // request to 1.0.
            minZoomRatio = camera?.cameraInfo?.zoomState?.value?.minZoomRatio ?: 1.0F
            maxZoomRatio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio ?: 1.0F
            torchOn = false

        } catch (exception: Exception) {
            CrashReport.postCatchedException(RuntimeException("bindToLifecycle exception"))
        }
    }

    fun setZoomRatio(ratio: Float, fn: ((Float) -> Unit)?) {
        // Clamps the ratio, then stores and reports the clamped value. With a range of 1.0 to 8.0,
        // a request of 10 becomes 8.0. The stored ratio updates even when no camera is bound yet.
        val desired = ratio.coerceIn(minZoomRatio, maxZoomRatio)
        camera?.cameraControl?.setZoomRatio(desired)
        currentZoomRatio = desired
        fn?.invoke(currentZoomRatio)
    }

    fun replaceWaterMarkFilter(x: Int, y: Int, bitmap: Bitmap, rotateDegree: Float) {
        cameraView.replaceWaterMarkFilter(x, y, bitmap, rotateDegree)
    }

    fun setFilter(type: FilterType) {
        cameraView.setFilter(type)
    }

    fun shotPhoto(onCompleted: (Bitmap?) -> Unit) {
        outputDirectory.mkdirs()
        val tmpName = createOutputFile(outputDirectory, ".shot")
        cameraView.shotPicture(tmpName.absolutePath, onCompleted)
    }

    fun stepZoom(onCompleted: ((Float) -> Unit)?) {
        // Cycles through 1.0, 1.5 and 2.0, then wraps: 2.0 + 0.5 = 2.5 is above 2.0, so it becomes
        // 1.0. setZoomRatio may clamp the step further.
        val now = currentZoomRatio + 0.5F
        val desired = if (now > 2.0F) 1.0F else now
        setZoomRatio(desired, onCompleted)
    }

    fun stopRecording(onCompleted: (Uri?) -> Unit) {
        if (!isRendering()) {
            return
        }
        isPaused = false
        cameraView.stopRecording {
            // A null result from the view skips the save, and the callback is never called. The
            // save runs in the owner's lifecycleScope, so destroying the owner cancels it.
            if (it != null) {
                (context as LifecycleOwner).lifecycleScope.launch {
                    val output = MediaUtils.saveVideoToAlbum(this@CameraXController.context, it)
                    onCompleted.invoke(output)
                }
            }
        }
    }

    fun switchCamera(onCompleted: ((Boolean, Boolean) -> Unit)?) {
        if (cameraView.isBusy) {
            return
        }

        try {
            val newLensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
            lensFacing = newLensFacing
            cameraSelector = CameraSelector.Builder().requireLensFacing(newLensFacing).build()
            bindCamera()
            cameraView.switchLensFacing(newLensFacing)
            // Reports torchOn, which a successful bind has just reset to false, and whether the
            // new camera has a flash.
            onCompleted?.invoke(torchOn, camera?.cameraInfo?.hasFlashUnit() == true)

        } catch (exception: Exception) {
            CrashReport.postCatchedException(RuntimeException("switchCamera exception"))
        }
    }

    fun switchFlash(onCompleted: ((Boolean, Boolean) -> Unit)?) {
        val hasFlashUnit = camera?.cameraInfo?.hasFlashUnit() ?: false
        if (hasFlashUnit) {
            camera?.cameraControl?.enableTorch(!torchOn)?.let {
                // The flag flips as soon as enableTorch returns its future, without waiting for
                // the torch to change.
                torchOn = !torchOn
                onCompleted?.invoke(torchOn, true)
            }
        } else {
            torchOn = false
            onCompleted?.invoke(torchOn, false)
        }
    }

    fun takePhoto(onCompleted: (Uri) -> Unit) {
        outputDirectory.mkdirs()
        val capture = createOutputFile(outputDirectory, ".tmp").absolutePath
        cameraView.takePicture(capture) { bitmap, output ->
            bitmap?.recycle()
            onCompleted.invoke(output)
        }
    }

    fun isCameraCreated() = camera != null

    fun getOutputDir() = outputDirectory

    fun isRendering(): Boolean {
        return cameraView.cameraDrawer.recorder?.isRecording() ?: false
    }

    companion object {
        /**
         * Names the file by the current time to the millisecond, with Locale.US digits. Two calls
         * in the same millisecond give the same name.
         */
        fun createOutputFile(baseFolder: File, extension: String) = File(
            baseFolder, SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis()) + extension
        )
    }
}
