/*
 * Splits requested permissions into normal and special sets and hands both, with its activity or
 * fragment, to a PermissionX PermissionBuilder. Each constructor sets only one of activity and
 * fragment. Background location and notification permissions are moved to the normal set on SDK
 * levels where they are granted like runtime permissions.
 */
package app.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionRequester {
    var fragment: Fragment? = null
    var activity: FragmentActivity? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    fun buildPermissionBuilder(permissions: List<String>): PermissionBuilder {
        val normalPermissions = mutableSetOf<String>()
        val specialPermissions = mutableSetOf<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        // With no activity, the fragment must be attached, because requireContext throws
        // otherwise.
        val targetSdkVersion = activity?.let { it.applicationInfo.targetSdkVersion } ?: fragment!!.requireContext().applicationInfo.targetSdkVersion
        // Sets drop duplicate entries; anything not in PermissionX's special permissions goes to
        // the normal set.
        for (permission in permissions) {
            if (allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }

        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // On Android 10 the move always happens. On Android 11 it happens only for apps that
            // target below 11.
            val needChange = sdkVersion == Build.VERSION_CODES.Q || (sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)
            if (needChange) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            // Both the device and the target SDK must be 33 or higher. If either is lower, the
            // permission stays special.
            val needChange = sdkVersion >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
            if (needChange) {
                specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
                normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }
}
