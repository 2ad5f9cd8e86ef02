/*
 * Releases the Surface given to a CameraX SurfaceRequest once its result arrives, and the view's
 * SurfaceTexture unless keepSurfaceTexture is set.
 */
package com.renmerix.opengl.camerax

import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer

class SurfaceReleaseConsumer(val surface: Surface, val glCameraView: GLCameraView) : Consumer<SurfaceRequest.Result> {
    override fun accept(value: SurfaceRequest.Result) {
        this.surface.release()
        if (!glCameraView.keepSurfaceTexture) {
            glCameraView.surfaceTexture?.release()
        }
    }
}
