/*
 * Saves one rendered camera frame as a JPEG file, working on a background thread that runs a
 * Looper. run() publishes the EncoderHandler and sets ready under lock, then waits for messages.
 * MSG_START_ENCODING builds the EGL core, window surface, filter and renderer, and
 * MSG_SET_ORIENTATION stores the orientation. MSG_FRAME_AVAILABLE, posted by onFrameAvailable,
 * draws the frame, reads its pixels back, flips the rows, compresses them to a JPEG under 1.5 MB
 * and invokes the callback once. It then quits the looper and releases GL resources, so pending
 * messages are dropped and only one frame is saved per run.
 */
package privivik

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import egl.EglCore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import opengl.uniform.TextureTransformFilter
import renderer.FrameRenderer
import utils.GLCameraxUtils

class PriviVikEncoder : Runnable {

    class EncoderConfig(
        val frameWidth: Int,
        val frameHeight: Int,
        val eglContext: EGLContext,
        val path: String
    ) {
        /**
         * Fixed at -1 and used only by toString.
         */
        val rotation = -1

        override fun toString(): String =
            "EncoderConfig: ${frameWidth}x$frameHeight @$rotation to '$path' ctxt=$eglContext"
    }

    class EncoderHandler(encoder: PriviVikEncoder, looper: Looper) : Handler(looper) {

        private val encoderRef = WeakReference(encoder)

        override fun handleMessage(inputMessage: Message) {
            val what = inputMessage.what
            val obj = inputMessage.obj
            val encoder = encoderRef.get() ?: return
            val renderer = encoder.renderer
            when (what) {
                MSG_START_ENCODING -> {
                    val config = obj as EncoderConfig
                    val context = config.eglContext
                    encoder.outputPath = config.path
                    // The EGL core must exist before the surface, and the surface must be current
                    // before the filter and renderer run their GL setup. The surface is sized from
                    // encoder.width and encoder.height, not from the config's frame size.
                    val temp = EglCore(context).apply {
                        encoder.eglCore = this
                    }
                    EncoderSurface(temp, encoder.width, encoder.height).apply {
                        encoder.encoder = this
                        this.makeCurrent()
                    }
                    TextureTransformFilter().apply {
                        encoder.filter = this
                        this.setup()
                    }
                    renderer.setup()
                }
                MSG_FRAME_AVAILABLE -> {
                    //取帧->draw
                    renderer.orientation = encoder.orientation
                    renderer.draw()
                    encoder.encoder?.let { eglSurfaceWrapper ->
                        EGL14.eglSwapBuffers(eglSurfaceWrapper.eglCore.display, eglSurfaceWrapper.eglSurface)
                    }

                    //保存为bitmap
                    val outputFile = File(encoder.outputPath)
                    val bitmap: Bitmap? = encoder.encoder?.let { encodeSurface ->
                        val eglCore = encodeSurface.eglCore
                        val eglSurface = encodeSurface.eglSurface
                        // glReadPixels reads from whatever is current on this thread, so it must
                        // be this encoder's context and surface.
                        if (eglCore.context != EGL14.eglGetCurrentContext() || eglSurface != EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)) {
                            throw RuntimeException("Expected EGL context/surface is not current")
                        }
                        val filename = outputFile.toString()
                        // A negative size, such as the default -1, is replaced by the size queried
                        // from the EGL surface.
                        val width = encodeSurface.width.takeIf { it >= 0 } ?: IntArray(1).let { array ->
                            EGL14.eglQuerySurface(eglCore.display, eglSurface, EGL14.EGL_WIDTH, array, 0)
                            array[0]
                        }
                        val height = encodeSurface.height.takeIf { it >= 0 } ?: IntArray(1).let { array ->
                            EGL14.eglQuerySurface(eglCore.display, eglSurface, EGL14.EGL_HEIGHT, array, 0)
                            array[0]
                        }
                        // RGBA uses 4 bytes per pixel: 1080x1920 needs 8,294,400 bytes. The flip
                        // below needs array(), which only a heap buffer from allocate provides.
                        val buf = ByteBuffer.allocate(width * height * 4)
                            .also { it.order(ByteOrder.LITTLE_ENDIAN) }
                        // glReadPixels starts at the bottom-left, so rows land bottom-up, which is
                        // why they are flipped.
                        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
                        val error = GLES20.glGetError()
                        if (error != GLES20.GL_NO_ERROR) {
                            throw RuntimeException("glReadPixels: glError 0x" + Integer.toHexString(error))
                        }
                        System.currentTimeMillis()
                        val numBytes = width * 4

                        // Texture is going to be flipped vertically.  This inverts it again, in-place.

                        val buf2Array = ByteArray(numBytes)
                        // Each pass reads the next top row into buf2Array, which advances
                        // position, then copies the mirrored bottom row (at limit minus position)
                        // into that slot and writes the saved row at the bottom. With 4 rows of 8
                        // bytes, pass 0 swaps offsets 0 and 24, and pass 1 swaps offsets 8 and 16.
                        // With an odd height, the middle row stays in place.
                        for (i in 0 until height / 2) {
                            buf.get(buf2Array)
                            System.arraycopy(buf.array(), buf.limit() - buf.position(), buf.array(), buf.position() - numBytes, numBytes)
                            System.arraycopy(buf2Array, 0, buf.array(), buf.limit() - buf.position(), numBytes)
                        }

                        // Save the bitmap as a JPEG, lowering the quality while it is larger than 1.5 MB.

                        buf.rewind()
                        val begin: Bitmap
                        val bos: ByteArrayOutputStream
                        var quality: Int
                        System.currentTimeMillis()
                        FileOutputStream(filename).use { stream ->
                            begin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                                copyPixelsFromBuffer(buf)
                                bos = ByteArrayOutputStream()
                                quality = 100
                                compress(Bitmap.CompressFormat.JPEG, quality, bos)
                                // The limit is 1572864 bytes. Quality drops only after each retry,
                                // so the passes run at 100, 100, 90, 80 and so on.
                                while (bos.toByteArray().size > 1.5f * 1024 * 1024) {
                                    bos.reset()
                                    compress(Bitmap.CompressFormat.JPEG, quality, bos)
                                    quality -= 10
                                }
                            }
                            stream.write(bos.toByteArray())
                        }
                        begin
                    }

                    //回调结果
                    encoder.callback?.invoke(bitmap, Uri.fromFile(outputFile))
                    encoder.callback = null

                    // Quitting ends Looper.loop() in run(), which then clears handler and ready.
                    // release() frees the surface, filter and EGL core right away.
                    Looper.myLooper()?.quit()
                    encoder.release()
                }
                // The orientation travels in arg1.
                MSG_SET_ORIENTATION -> encoder.orientation = inputMessage.arg1
                MSG_UPDATE_EGL_CONTEXT -> {
                    val context = obj as EGLContext
                    // The old surface, filter and core are torn down before the new core is built.
                    // The same Surface is then reattached to the new core, which only works for a
                    // Surface, not a SurfaceTexture.
                    encoder.encoder?.release()
                    encoder.filter?.destroy()
                    encoder.eglCore?.release()
                    val temp = EglCore(context).also { encoder.eglCore = it }
                    encoder.encoder?.let {
                        val surface = it.surface ?: throw RuntimeException("not yet implemented for SurfaceTexture")
                        it.eglCore = temp
                        it.attachSurface(surface)
                    }
                    // The reattached surface must be current before the new filter runs its GL
                    // setup.
                    encoder.encoder?.makeCurrent()
                    TextureTransformFilter().apply {
                        encoder.filter = this
                        this.setup()
                    }
                }
                MSG_QUIT -> Looper.myLooper()?.quit()
                else -> throw RuntimeException("Unhandled msg what=$what")
            }
        }
    }

    /**
     * Volatile because caller threads read it outside the lock in onFrameAvailable and
     * setOrientation.
     */
    @Volatile
    var handler: EncoderHandler? = null
    /**
     * Guards ready and the publication of handler; run() notifies any thread waiting on it once
     * both are set.
     */
    val lock = Object()
    var ready = false
    var running = false
    private var orientation = 0
    private var outputPath = ""

    var callback: ((Bitmap?, Uri) -> Unit)? = null
    /**
     * -1 means the size is taken from the EGL surface at readback.
     */
    var width = -1
    var height = -1
    private var eglCore: EglCore? = null
    private var encoder: EncoderSurface? = null
    private var filter: TextureTransformFilter? = null
    /**
     * Construction throws IllegalStateException if GLCameraxUtils has no instance or context.
     */
    private val renderer: FrameRenderer = FrameRenderer(GLCameraxUtils.instance?.context?.resources ?: throw IllegalStateException("GLCameraxUtils instance == null!"))

    fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        synchronized(lock) {
            // Frames that arrive before run() has set up the looper are dropped.
            if (!ready) {
                return
            }
        }
        val transform = FloatArray(16)
        surfaceTexture?.getTransformMatrix(transform)
        val timeStamp = surfaceTexture?.timestamp ?: 0L

        // Frames without a timestamp are skipped.
        if (timeStamp == 0L) {
            return
        }
        // The message carries no frame data; the handler draws whatever the renderer currently
        // holds.
        handler?.let { encodeHandler ->
            val message = encodeHandler.obtainMessage(MSG_FRAME_AVAILABLE)
            encodeHandler.sendMessage(message)
        }
    }

    fun release() {
        // The surface goes first, then the filter, and the EGL core last, since the others were
        // built on it. A Surface is released only when ownsSurface is set.
        encoder?.let {
            it.release()
            it.surface?.let { surface ->
                if (it.ownsSurface) surface.release()
                it.surface = null
            }
            encoder = null
        }
        filter?.let {
            it.destroy()
            filter = null
        }
        eglCore?.let {
            it.release()
            eglCore = null
        }
    }

    fun setOrientation(orientation: Int) {
        synchronized(lock) {
            // Calls made before the encoder thread is ready are ignored, not queued.
            if (!ready) {
                return
            }
        }
        handler?.let { encodeHandler ->
            val message = encodeHandler.obtainMessage(MSG_SET_ORIENTATION, orientation, 0, null)
            encodeHandler.sendMessage(message)
        }
    }


    /**
     * Runs the encoder's message loop on the calling thread until it is quit.
     */
    override fun run() {
        // Encoding runs at background priority so it competes less with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        Looper.prepare()

        synchronized(lock) {
            // handler and ready are published together, and notify wakes a thread waiting on lock
            // for the encoder to start.
            handler = Looper.myLooper()?.let { EncoderHandler(this, it) }
            ready = true
            lock.notify()
        }

        Looper.loop()

        // After the loop ends, resetting these makes later onFrameAvailable and setOrientation
        // calls no-ops.
        synchronized(lock) {
            running = false
            ready = false
            handler = null
        }
    }

    companion object {
        private const val MSG_START_ENCODING = 0
        private const val MSG_FRAME_AVAILABLE = 2
        private const val MSG_SET_ORIENTATION = 3
        private const val MSG_UPDATE_EGL_CONTEXT = 4
        private const val MSG_QUIT = 5
    }
}
