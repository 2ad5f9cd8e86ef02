/*
 * Handles a permission request result: for each denied permission it stores whether a rationale
 * may still be shown, then calls each pending request's grant or deny callback, and finally calls
 * one of the two overall callbacks.
 */
package permission.callback

import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.permission.PermissionHelper
import com.quarolia.zsdd.permission.PermissionRequest

import com.permissionx.guolindev.callback.RequestCallback

internal class PermissionResultHandler(
    val session: PermissionHelper,
    val onAllGrant: () -> Unit,
    val onAnyDeny: (denyList: ArrayList<PermissionRequest>) -> Unit,
) : RequestCallback {

    override fun onResult(isAllGranted: Boolean, grantedList: List<String>, denyList: List<String>) {
        val reDenyList = arrayListOf<PermissionRequest>()
        // A denial with no rationale left to show was "don't ask again": the flag stored false is
        // what requestPermissions reads at the next request.
        session.permissionMediator.fragment?.activity?.let { activity ->
            denyList.forEach { AppSpConfig.getInstance(activity).putBoolean(it, activity.shouldShowRequestPermissionRationale(it)) }
        }

        // A request counts as granted only if grantedList holds every one of its permissions, so a
        // partly granted request takes the deny path and is added to reDenyList.
        session.pendingRequests.forEach { req ->
            if (grantedList.containsAll(req.permission)) {
                req.onGrant()
            } else {
                reDenyList.add(req)
                req.onDeny()
            }
        }

        // The overall branch follows the library's isAllGranted flag rather than whether
        // reDenyList is empty, so the two can disagree.
        if (isAllGranted) {
            onAllGrant()
        } else {
            onAnyDeny(reDenyList)
        }
    }
}
