/*
 * Turns each CameraState it receives into log lines and two flags on a CameraManager. Reaching the
 * OPEN type sets bound, and any error on the state sets ready, whatever the state type is. Nothing
 * here sets either flag back to false. The class implements the (CameraState) -> Unit function
 * type, so an instance is called like a lambda with each new state.
 */
package com.quarolia.zsdd.camera

import androidx.camera.core.CameraState
import com.mellalin.base.utils.log.LogHelper

class CameraStateObserver(private val cameraManager: CameraManager) : (CameraState) -> Unit {

    override fun invoke(cameraState: CameraState) {
        // The state type and its error are checked separately. A CLOSED or PENDING_OPEN state that
        // carries an error therefore logs its type and also sets ready.
        when (cameraState.type) {
            CameraState.Type.PENDING_OPEN -> {
                LogHelper.i("CameraManager", "CameraState: Pending Open")
            }
            CameraState.Type.OPENING -> {
                LogHelper.i("CameraManager", "CameraState: Opening")
            }
            CameraState.Type.OPEN -> {
                cameraManager.bound = true
                LogHelper.i("CameraManager", "CameraState: Open")
            }
            CameraState.Type.CLOSING -> {
                LogHelper.i("CameraManager", "CameraState: Closing")
            }
            CameraState.Type.CLOSED -> {
                LogHelper.i("CameraManager", "CameraState: Closed")
            }
        }

        cameraState.error?.let { error ->
            when (error.code) {
                CameraState.ERROR_STREAM_CONFIG -> {
                    cameraManager.ready = true
                    LogHelper.i("CameraManager", "CameraState: Stream config error")
                }
                CameraState.ERROR_CAMERA_IN_USE -> {
                    cameraManager.ready = true
                    LogHelper.i("CameraManager", "CameraState: Camera in use")
                }
                CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                    cameraManager.ready = true
                    LogHelper.i("CameraManager", "CameraState: Max cameras in use")
                }
                CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                    cameraManager.ready = true
                    LogHelper.i("CameraManager", "Other recoverable error")
                }
                CameraState.ERROR_CAMERA_DISABLED -> {
                    cameraManager.ready = true
                    LogHelper.i("CameraManager", "Camera disabled")
                }
                CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                    cameraManager.ready = true
                    LogHelper.i("CameraManager", "Fatal error")
                }
                CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                    cameraManager.ready = true
                    LogHelper.i("CameraManager", "Do not disturb mode enabled")
                }
            }
        }
    }
}
