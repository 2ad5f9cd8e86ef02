/*
 * Deny callback that opens a CameraPermissionDialog for the still-denied requests. Its listener is
 * a PermissionRequestHandler over those requests that receives onAllGrant, and its title id is
 * chosen from their permission lists.
 */
package com.quarolia.zsdd.permission

import androidx.fragment.app.FragmentActivity
import com.quarolia.zsdd.camera.CameraPermissionDialog

class PermissionDeniedHandler(
    private val activity: FragmentActivity,
    private val onAllGrant: (() -> Unit),
    private val titleProvider: (List<List<String>>) -> Int,
) : (List<PermissionRequest>) -> Unit {

    override fun invoke(deniedRequests: List<PermissionRequest>) {
        CameraPermissionDialog(
            context = activity,
            listener = PermissionRequestHandler(
                requests = deniedRequests,
                activity = activity,
                onAllGranted = onAllGrant
            ),
            title = titleProvider.invoke(deniedRequests.map { it.permission })
        ).show()
    }
}
