package com.quarolia.zsdd.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.quarolia.zsdd.camera.CameraPermissionDialog

/**
 * Confirm action of the denied-permission dialog: runs onAllGranted when the denied requests have
 * been granted meanwhile, else opens this app's settings page so the user can grant them there.
 */
class PermissionRequestHandler(
    private val requests: List<PermissionRequest>,
    private val activity: FragmentActivity,
    private val onAllGranted: () -> Unit,
) : CameraPermissionDialog.OnConfirmListener {

    override fun onConfirm() {
        if (requests.all { PermissionHelper.hasAllPermissions(activity, it.permission) }) {
            onAllGranted()
        } else {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }
}
