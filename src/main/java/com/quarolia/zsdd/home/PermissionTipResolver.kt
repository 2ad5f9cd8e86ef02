/*
 * Chooses the string resource that explains a permission request by flattening the requested
 * groups and matching the result against known PermissionHelper lists.
 */
package com.quarolia.zsdd.home

import com.quarolia.resources.R
import com.quarolia.zsdd.permission.PermissionHelper

internal class PermissionTipResolver : (List<List<String>>) -> Int {
    override fun invoke(permissions: List<List<String>>): Int {
        // Flattening joins the groups in order, so groups [A] and [B] become [A, B]; list equality
        // is order-sensitive, so [B, A] matches no combined case.
        val allPermissions = permissions.flatten()
        return when {
            allPermissions == PermissionHelper.CAMERA_PERMISSIONS -> R.string.application_request_the_permissions_uset_camera
            allPermissions == PermissionHelper.MICROPHONE_PERMISSIONS -> R.string.application_request_the_permissions_use_microphone
            allPermissions == PermissionHelper.STORAGE_PERMISSIONS -> R.string.application_request_the_permissions_use_storage
            // Combined cases match only these exact concatenations in this order; any other set,
            // order or extra permission falls to the generic message.
            allPermissions == PermissionHelper.CAMERA_PERMISSIONS + PermissionHelper.MICROPHONE_PERMISSIONS -> R.string.application_request_the_permissions_use_camera_microphone
            allPermissions == PermissionHelper.CAMERA_PERMISSIONS + PermissionHelper.STORAGE_PERMISSIONS -> R.string.application_request_the_permissions_use_camera_storage
            allPermissions == PermissionHelper.MICROPHONE_PERMISSIONS + PermissionHelper.STORAGE_PERMISSIONS -> R.string.application_request_the_permissions_use_microphone_storage
            else -> R.string.application_request_the_permissions_use
        }
    }
}
