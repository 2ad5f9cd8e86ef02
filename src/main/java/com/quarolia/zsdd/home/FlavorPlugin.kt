/*
 * Wraps PermissionHelper.PermissionUtils.requestPermissions for camera, gallery, location, and
 * camera-plus-storage requests. Each request passes grant callbacks and a lambda that picks the
 * string resource for the prompt. The camera request first checks a flag in the preferences
 * object, which getSp creates lazily the first time it is called.
 */
package com.quarolia.zsdd.home

import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.quarolia.resources.App
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.permission.PermissionHelper
import com.quarolia.zsdd.permission.PermissionRequest

/**
 * 不同渠道插件
 */
object FlavorPlugin {

    /**
     * 未设置标记时请求拍照权限
     */
    fun requestCameraLocationPermission(
        activity: FragmentActivity,
        onCameraGrant: () -> Unit,
        onLocationGrant: () -> Unit,
        onLocationDeny: () -> Unit,
    ) {
        // If getSp returns null, or the flag is already true, nothing is requested and no callback
        // runs.
        getSp()?.let {
            if (it.getBoolean(it.cpdKey, false)) {
                return@let
            }
            PermissionHelper.PermissionUtils.requestPermissions(
                activity,
                listOf(
                    PermissionRequest(
                        PermissionHelper.CAMERA_PERMISSIONS,
                        SpFlagDisableAction(onCameraGrant),
                        SpFlagEnableAction,
                    ),
                ),
                PermissionTipResolver(),
                permanentDeniedAction = {
                    onLocationDeny()
                },
            )
        }
    }


    /**
     * The gallery prompt always uses the same string resource.
     */
    fun requestGalleryPermission(activity: FragmentActivity, onGrant: () -> Unit){
        PermissionHelper.PermissionUtils.requestPermissions(
            activity,
            listOf(
                PermissionRequest(
                    PermissionHelper.GALLERY_PERMISSIONS,
                    onGrant,
                ),
            ),
            { R.string.p_p },
        )
    }

    fun requestLocationPermission(
        activity: FragmentActivity,
        onGrant: () -> Unit,
        request: Boolean,
    ) {

        // When request is false nothing happens, and onGrant is not called.
        if (request) {
            PermissionHelper.PermissionUtils.requestPermissions(
                activity,
                listOf(
                    PermissionRequest(
                        PermissionHelper.LOCATION_PERMISSIONS, onGrant
                    )
                ),
                { R.string.l_p_i },
            )
        }


    }

    fun requestCameraAndWritePermission(
        activity: FragmentActivity,
        onCameraGrant: () -> Unit,
        onAllGrant: () -> Unit,
    ) {
        // Camera and storage go in one call as two requests. Camera grant runs onCameraGrant, and
        // onAllGrant runs only when all of them are granted.
        PermissionHelper.PermissionUtils.requestPermissions(
            activity,
            listOf(
                PermissionRequest(
                    PermissionHelper.CAMERA_PERMISSIONS, onCameraGrant
                ),
                PermissionRequest(
                    PermissionHelper.STORAGE_PERMISSIONS
                )
            ),
            { permissions ->
                val flatPermissions = permissions.flatten()
                // The pending groups are flattened and compared as whole lists. Camera alone gets
                // the camera text and storage alone gets the storage text. Both together match
                // neither list, so they get the combined text.
                if (flatPermissions == PermissionHelper.CAMERA_PERMISSIONS) {
                    R.string.c_p_i
                } else if (flatPermissions == PermissionHelper.STORAGE_PERMISSIONS) {
                    R.string.w_p_i
                } else {
                    R.string.c_w_p_i
                }
            },
            onAllGrant = onAllGrant,
        )
    }


    fun checkUpdate(activity: Activity) {
        if ("huawei".equals(Build.MANUFACTURER, true)) {

        }

    }

    /**
     * The instance is created once, on the first getSp call. A null result is cached too and is
     * not retried later.
     */
    private val spLazy = lazy {
        AppSpConfig.getInstance(App.application)
    }

    fun getSp(): AppSpConfig? {
        return spLazy.value
    }

}
