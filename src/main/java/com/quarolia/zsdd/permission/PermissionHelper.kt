/*
 * Drives runtime permission requests from a FragmentActivity. requestPermissions finds the
 * requests that are still ungranted and may run a permanent-denial action. It then either reports
 * success at once or hands the ungranted requests to showPermissionTip. That method builds the tip
 * text and icon and shows PermissionTipDialogFragment, and it starts the request only after the
 * dialog reports it is shown, through a fresh helper bound to that dialog. Grant and denial both
 * dismiss the tip, and denial then opens the denied dialog through PermissionDeniedHandler.
 */
package com.quarolia.zsdd.permission

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import permission.callback.PermissionResultHandler
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import permission.PermissionExplainer
import app.permission.PermissionUtils as GrantChecker
import app.permission.PermissionRequester
import java.util.Collections

/**
 * Wraps one PermissionRequester; showPermissionTip creates one helper per shown dialog, so
 * pendingRequests is per-dialog state that is filled before the request is built.
 */
internal class PermissionHelper(val permissionMediator: PermissionRequester) {

    /**
     * Deduplicated by PermissionRequest.equals, so two requests with the same permission list but
     * different callbacks keep only the first one added.
     */
    val pendingRequests: MutableList<PermissionRequest> = mutableListOf()

    companion object PermissionUtils {
        // Returns false at the first permission that is not granted, otherwise true; it is also
        // true for an empty list and below API 23, where permissions are granted at install. For
        // example, [CAMERA, RECORD_AUDIO] with only CAMERA granted returns false on the second
        // check.
        fun hasAllPermissions(context: Context, permissions: List<String>): Boolean {
            var result = true
            if (Build.VERSION.SDK_INT >= 23) {
                if (permissions.isNotEmpty()) {
                    for (s in permissions) {
                        if (permissions.isEmpty()) {
                            continue
                        }
                        if (!GrantChecker.hasPermission(context, s)) {
                            result = false
                            break
                        }
                    }
                }
            }
            return result
        }

        // Builds one tip for all the given requests: descriptions are appended in request order,
        // but the icon is the one picked by the last request, so [CAMERA] then [LOCATION...] shows
        // both texts with the location icon.
        fun showPermissionTip(
            activity: FragmentActivity,
            requests: List<PermissionRequest>,
            onAllGranted: () -> Unit,
            onSomeDenie: (List<PermissionRequest>) -> Unit
        ) {
            val descBuilder = StringBuilder()
            // This default survives only when requests is empty, because every when branch
            // overwrites it.
            var iconRes = R.drawable.icon_dialog_permission_camera
            for (request in requests) {
                // Branches compare whole lists, order included, and the first match wins. On API
                // 29+ STORAGE_PERMISSIONS is empty, so a CAMERA_PERMISSIONS + STORAGE_PERMISSIONS
                // request equals CAMERA_PERMISSIONS and gets the camera text. A list matching none
                // of the shapes, such as [RECORD_AUDIO] alone, gets the generic multi-permission
                // text.
                when {
                    (request.permission == CAMERA_PERMISSIONS) -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_camera,
                                activity.getString(R.string.app_name)
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_camera
                    }
                    (request.permission == LOCATION_PERMISSIONS) -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_location,
                                activity.getString(R.string.app_name)
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_location
                    }
                    (request.permission == STORAGE_PERMISSIONS) -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_read_write,
                                activity.getString(R.string.app_name)
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_gallery
                    }
                    (request.permission == GALLERY_PERMISSIONS) -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_gallery,
                                activity.getString(R.string.app_name)
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_gallery
                    }
                    (request.permission == CAMERA_PERMISSIONS + MICROPHONE_PERMISSIONS) -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_camera_micphone,
                                activity.getString(R.string.app_name),
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_other
                    }
                    (request.permission == CAMERA_PERMISSIONS + STORAGE_PERMISSIONS) -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_camera_storage,
                                activity.getString(R.string.app_name),
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_other
                    }
                    (request.permission == MICROPHONE_PERMISSIONS + STORAGE_PERMISSIONS) -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_micphone_storage,
                                activity.getString(R.string.app_name),
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_other
                    }
                    else -> {
                        descBuilder.append(
                            activity.getString(
                                R.string.permission_dec_template_multi,
                                activity.getString(R.string.app_name),
                            )
                        )
                        iconRes = R.drawable.icon_dialog_permission_other
                    }
                }
            }
            val title = activity.getString(R.string.permission_tip_title)
            val des = descBuilder.toString()
            PermissionTipDialogFragment()
                .apply {
                    // Keys must match KEY_ICON, KEY_NAME and KEY_DEC in
                    // PermissionTipDialogFragment; nameRes and decRes carry already-resolved
                    // strings, not resource ids.
                    arguments = Bundle().apply {
                        putInt("iconRes", iconRes)
                        putString("nameRes", title)
                        putString("decRes", des)
                    }
                }
                .run {
                    // If the fragment manager's state is saved or this dialog is already showing,
                    // showDialog returns early and the listener never runs, so no request is made
                    // and neither callback fires.
                    showDialog(
                        activity.supportFragmentManager,
                        object : PermissionTipDialogFragment.AfterShowListener {
                            override fun onShown(dialog: PermissionTipDialogFragment) {
                                // The requester is built from the shown dialog fragment, and
                                // requests with the same permission list are dropped before
                                // anything is asked.
                                PermissionHelper(PermissionRequester(dialog)).apply {
                                    requests.forEach {
                                        if (!pendingRequests.contains(it)) {
                                            pendingRequests.add(it)
                                        }
                                    }
                                }.run {
                                    // The tip is dismissed whichever way the request ends, and
                                    // only then does onAllGranted or onSomeDenie run.
                                    val onGrant = DismissOnGrantAction(dialog, onAllGranted)
                                    val onDeny = DismissOnDenyAction(dialog, onSomeDenie)
                                    // Flattened in pendingRequests order; a permission that
                                    // appears in two different requests is listed twice, because
                                    // only whole requests are deduplicated.
                                    val needPermission: MutableList<String> = mutableListOf<String>().apply {
                                        pendingRequests.toList().forEach {
                                            addAll(it.permission)
                                        }
                                    }
                                    permissionMediator.buildPermissionBuilder(needPermission)
                                        .onExplainRequestReason(
                                            PermissionExplainer()
                                        )
                                        .request(PermissionResultHandler(this, onGrant, onDeny))
                                }
                            }
                        })
                }
        }

        // 仅从当前Activity执行权限申请
        fun requestPermissions(
            activity: FragmentActivity,
            requests: List<PermissionRequest>,
            getDialogTitleByDeniedPermissions: (List<List<String>>) -> Int,
            onAllGrant: () -> Unit = EmptyUnitAction,
            // 默认总是弹窗
            alwaysShowDialog: Boolean = true,
            // Runs when a request is denied with "don't ask again".
            permanentDeniedAction: () -> Unit = EmptyUnitAction
        ) {

            // 是否存在未授权且已被选择"不再询问"的权限请求
            val containsNeverAsk: Boolean = requests.any { request ->
                !hasAllPermissions(activity, request.permission) && request.permission.firstOrNull()
                    ?.let {
                        // A request counts as never-ask only when it is not fully granted, no
                        // rationale would be shown for its first permission, and the stored flag
                        // under that permission name is false. A missing config or key counts as
                        // true. Example: CAMERA denied, no rationale and a stored false gives
                        // true; the same with nothing stored gives false.
                        activity.shouldShowRequestPermissionRationale(it) ||
                                AppSpConfig.getInstance(activity)?.getBoolean(it, true) ?: true
                    } == false
            }
            if (containsNeverAsk) {
                // Runs before the dialog flow; when alwaysShowDialog is false this is the only
                // thing that happens for a never-ask case, and when it is true the tip still
                // follows.
                permanentDeniedAction()
            }
            // 如果总是弹窗，或者没有不再询问
            if (alwaysShowDialog || !containsNeverAsk) {
                // 挑出被拒绝的权限请求
                val denied = requests.filter {
                    // Only requests missing at least one permission go on; fully granted ones are
                    // left out of both the tip and the denied dialog.
                    !hasAllPermissions(
                        activity,
                        it.permission
                    )
                }
                // Some requests are denied, so the tip shows for them and the request flow runs.
                // Requests still denied afterwards go to the denied dialog.
                if (denied.isNotEmpty()) {
                    // Requests still refused after the tip go to a denied dialog, which is given
                    // the same onAllGrant.
                    val deniedHandler = PermissionDeniedHandler(
                        activity = activity,
                        onAllGrant = onAllGrant,
                        titleProvider = getDialogTitleByDeniedPermissions
                    )
                    showPermissionTip(
                        activity = activity,
                        requests = denied,
                        onAllGranted = onAllGrant,
                        onSomeDenie = deniedHandler,
                    )
                } else {
                    // Everything is already granted here: each request's grant action runs, then
                    // onAllGrant.
                    requests.forEach { it.onGrant() }
                    // Runs after every request's own onGrant on this already-granted path.
                    onAllGrant()
                }
            }
        }

        // Shows the tip for every request without checking current grants and with no-op success
        // callbacks; a denial still opens the denied dialog through PermissionDeniedHandler.
        fun requestPermissionsWithTip(
            activity: FragmentActivity,
            requests: List<PermissionRequest>,
            getDialogTitleByDeniedPermissions: (List<List<String>>) -> Int,
        ) {
            showPermissionTip(
                activity = activity,
                requests = requests,
                onAllGranted = EmptyUnitCallback,
                onSomeDenie = PermissionDeniedHandler(
                    activity = activity,
                    onAllGrant = EmptyUnitCallback,
                    titleProvider = getDialogTitleByDeniedPermissions
                )
            )
        }

        @JvmField
        val CAMERA_PERMISSIONS: List<String> = Collections.singletonList(Manifest.permission.CAMERA)

        // Three entries, so only a request built from this exact list, in this order, gets the
        // location text and icon.
        @JvmField
        val LOCATION_PERMISSIONS: List<String> = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        )

        // Evaluated once when the companion is initialized; it is empty on API 29+, which makes
        // appending it to another list leave that list unchanged.
        @JvmField
        val STORAGE_PERMISSIONS: List<String> = if (Build.VERSION.SDK_INT >= 29) {
            emptyList()
        } else {
            Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // READ_MEDIA_IMAGES on API 33+, READ_EXTERNAL_STORAGE below.
        @JvmField
        val GALLERY_PERMISSIONS: List<String> = if (Build.VERSION.SDK_INT >= 33) {
            Collections.singletonList(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // 麦克风
        @JvmField
        val MICROPHONE_PERMISSIONS: List<String> =
            Collections.singletonList(Manifest.permission.RECORD_AUDIO)
    }
}
