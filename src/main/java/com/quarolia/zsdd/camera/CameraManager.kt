/*
 * Runs a CameraX preview and still capture inside a PreviewView, driven as a lifecycle observer.
 * The camera provider arrives asynchronously, so bindCamera is posted at construction, again when
 * the provider future completes, and again after each onResume. Each attempt returns early until
 * both a display rotation and a provider exist. onCreate must have stored the lifecycle owner
 * before a bind can succeed; otherwise bindToLifecycle throws and the failure is only logged.
 * switchCamera and switchFlash change lens or torch state and report back through callbacks, and
 * takePhoto writes a file and reports its Uri from the capture executor thread.
 */
package com.quarolia.zsdd.camera

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mellalin.base.utils.DensityUtils
import com.mellalin.base.utils.log.LogHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors

class CameraManager(private val viewFinder: PreviewView, private val mContext: Context) : DefaultLifecycleObserver{
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * This flag only tracks the torch locally. It is cleared on each successful rebind and on
     * onStop, so the next switchFlash turns the torch on.
     */
    private var torchOn: Boolean = false
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var preview: Preview? = null // Preview use case, fast, responsive view of the camera
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    /**
     * Both the preview and the capture use cases request this square 1080 by 1080 resolution.
     */
    private var targetWidth = 1080
    private var targetHeight = 1080

    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * This single thread receives capture callbacks and is shut down in onDestroy.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()
    private var bound: Boolean = false
    var ready: Boolean = true

    init {
        DensityUtils.getScreenWidth(mContext).coerceAtMost(DensityUtils.getScreenHeight(
            mContext
        ))
        // This early attempt usually finds the provider still null and returns; the post from the
        // listener below does the real bind.
        viewFinder.post { bindCamera() }
        val providerFuture = ProcessCameraProvider.getInstance(mContext)
        // The listener runs on the main executor, and posting again defers the bind until the view
        // can report its display.
        providerFuture.addListener({
            cameraProvider = providerFuture.get()
            viewFinder.post { bindCamera() }
        }, ContextCompat.getMainExecutor(mContext))
    }
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun bindCamera() {
        // The display is null while the view is detached, so nothing is bound until a later call.
        val rotation = viewFinder.display?.rotation?:return
        val provider= cameraProvider?:return
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // The ImageCapture is built once and reused on every rebind, so it keeps the rotation from
        // its first build. The preview below is rebuilt each time with the current rotation.
        val captureBuild = imageCapture ?: ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetResolution(Size(targetWidth, targetHeight)) //   定宽高
            .setTargetRotation(rotation)
            .build().also {
                imageCapture = it
            }
        val quality: Quality = Quality.SD

        // Everything is unbound before rebinding so the new use cases do not clash with old ones,
        // and failures here are ignored.
        try {
            // 预先取消所有用例
            provider.unbindAll()
        } catch (_: Exception) {
        }

        preview = Preview.Builder()
            .setTargetResolution(Size(targetWidth, targetHeight))
            .setTargetRotation(rotation)
            .build()
        // Attach the viewfinder's surface provider to preview use case
        preview?.setSurfaceProvider(viewFinder.surfaceProvider)

        // The viewport is null before layout. The group is then null, camera becomes null and
        // nothing is bound, although unbindAll has already run.
        val useCaseGroup = viewFinder.viewPort?.let { viewPort ->
            UseCaseGroup.Builder()
                .addUseCase(preview!!).addUseCase(captureBuild)
                .setViewPort(viewPort).build()
        }
        try {
            // 重连用例
            camera?.cameraInfo?.cameraState?.removeObservers(this.lifecycleOwner)
            camera = useCaseGroup?.let {
                LogHelper.instance.i(TAG, "bind to lifecycle : ")
                provider.bindToLifecycle(
                    this.lifecycleOwner,
                    cameraSelector,
                    it
                )
            }
            camera?.let { camera ->
                val cameraBelongToIt = this.lifecycleOwner
                val cameraInfoInternal = camera.cameraInfo
                val cameraStateLiveData = cameraInfoInternal.cameraState
                cameraStateLiveData.observe(cameraBelongToIt) { cameraState ->
                    cameraState ?: return@observe
                    // The view is enabled and pressed only while the camera is open or about to
                    // open.
                    when (cameraState.type) {
                        CameraState.Type.OPEN, CameraState.Type.PENDING_OPEN -> {
                            viewFinder.isEnabled = true
                            viewFinder.isPressed = true
                        }
                        else -> {
                            viewFinder.isPressed = false
                            viewFinder.isEnabled = false
                        }
                    }
                }
                torchOn = false
            }
        } catch (exc: Exception) {
            LogHelper.instance.e(TAG, "Use case binding failed", exc)
        }
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleOwner = owner
        LogHelper.instance.i(TAG, "CameraState: onCreate")
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        torchOn = false
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LogHelper.instance.i(TAG, "CameraState: onDestroy")
        cameraExecutor.shutdown()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        LogHelper.instance.i(TAG, "CameraState: onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The rebind is delayed 300 ms after resume rather than run at once.
        viewFinder.postDelayed({
            bindCamera()
        }, 300)
        LogHelper.instance.i(TAG, "CameraState: onResume")
    }

    fun switchCamera(onCompleted: ((isFront: Boolean, enableFlash: Boolean) -> Unit)?) {
        // Any value other than front selects the front lens.
        lensFacing =
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
            bindCamera()
        // bindCamera runs synchronously, so this reports the new camera's flash. If the bind
        // returned early, the old camera is reported instead.
        onCompleted?.invoke(lensFacing == CameraSelector.LENS_FACING_FRONT, camera?.cameraInfo?.hasFlashUnit() == true)
    }

    /**
     * The torch toggles only when the bound camera has a flash unit; otherwise the flag resets and
     * the callback gets (false, false).
     */
    fun switchFlash(onCompleted: ((enable: Boolean, hasFlash: Boolean) -> Unit)?) {
        val hasFlash = camera?.cameraInfo?.hasFlashUnit() == true
        if (hasFlash && camera != null) {
            camera!!.cameraControl?.let { cameraControl ->
                torchOn = !torchOn
                cameraControl.enableTorch(torchOn)
                onCompleted?.invoke(torchOn, true)
            }
        } else {
            torchOn = false
            onCompleted?.invoke(false, false)
        }
    }

    fun takePhoto(onCompleted: ((Uri) -> Unit)?) {
        // Nothing happens until a bind has got past its early returns and built the ImageCapture.
        val imageCapture = imageCapture ?: return
        // Names are timestamps down to the millisecond with a .tmp extension, so two shots in the
        // same millisecond share a file.
        val photoFile = File(photoDirectory, SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
            .format(System.currentTimeMillis()) + ".tmp")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(ImageCapture.Metadata().apply {
            // Front-lens shots are marked as horizontally mirrored in the output metadata.
            isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        }).build()

        // The callback runs on cameraExecutor and not the main thread, so onCompleted must hand UI
        // work to the main thread itself.
        imageCapture.takePicture(outputOptions, cameraExecutor,
            PhotoSaveCallback(
                photoFile,
                onCompleted
            ))
        viewFinder.postDelayed({ viewFinder.invalidate() }, 100)
    }


    /**
     * When saving fails, only the exception message is read, so onCompleted is never invoked.
     */
    private class PhotoSaveCallback(private val file: File, private val onCompleted: ((Uri) -> Unit)?) :
        ImageCapture.OnImageSavedCallback {
        override fun onError(exc: ImageCaptureException) {
            exc.message
        }
        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // When CameraX gives no saved Uri, the Uri of the target file is used.
            val savedUri = output.savedUri ?: file.toUri()
            onCompleted?.invoke(savedUri)
        }
    }

    companion object {
        private val TAG = "CameraManager"
    }


    /**
     * The directory is a subfolder of the external cache named by a string resource and is created
     * on first use. It falls back to filesDir when there is no external cache or the folder could
     * not be made.
     */
    private val photoDirectory : File by lazy {
        mContext.externalCacheDir?.let { it ->
            File(it, mContext.applicationContext.resources.getString(2132017158))
        }?.apply { mkdirs() }
            .takeIf { it != null && it.exists() } ?: mContext.applicationContext.filesDir
    }
}
