/*
 * Robolectric tests of the permission prompts and what follows a denial. Robolectric shows no
 * system prompt, so each test reads the request the activity recorded and answers it by hand
 * through onRequestPermissionsResult. The main looper is idled after each request and each answer
 * so the helper's posted work runs before anything is asserted. The first test follows a denied
 * camera request through the explanation dialog to the app's settings page. The other two expect a
 * permanent denial to be recognised: one from a stored false flag, one from a denial given earlier
 * on the places page.
 */
package com.quarolia.zsdd.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.home.FlavorPlugin
import com.quarolia.zsdd.module.location.LocationListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    @Test
    fun deniedCameraShowsExplanationThenOpensAppSettings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Gives the activity an AppCompat theme before the helper builds any dialog from it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)

        PermissionHelper.requestPermissions(
            activity,
            listOf(PermissionRequest(PermissionHelper.CAMERA_PERMISSIONS)),
            { R.string.permission_denied_title },
        )
        // The system asks first; denied there, the explanation follows.
        shadowOf(Looper.getMainLooper()).idle()
        // Holds the request code and permission names from the activity's latest
        // requestPermissions call.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(PermissionHelper.CAMERA_PERMISSIONS, asked.requestedPermissions.toList())
        // Answers that request with a denial, on the same callback the system would use.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The expected message is the denied-title string with the app's name filled in as its
        // format argument.
        val explanation = activity.getString(R.string.permission_denied_title, activity.getString(R.string.app_name))
        val message = dialog.findViewById<TextView>(R.id.second_text)
        assertEquals(explanation, message.text.toString())
        // A card of its own: the message first, the settings button under it.
        shadowOf(Looper.getMainLooper()).idle()
        val button = dialog.findViewById<TextView>(R.id.first_text)
        // Both checks need laid-out views, hence the idle above: the message must sit above the
        // button, and the dialog window must be shorter than the activity's, not full screen.
        assertTrue(message.bottom <= button.top && dialog.window!!.decorView.height < activity.window.decorView.height)

        button.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        // The settings intent carries a package URI whose scheme-specific part must be this app's
        // package name.
        assertEquals(activity.packageName, next.data!!.schemeSpecificPart)
    }

    @Test
    fun cameraDeniedForGoodRunsHomesLastLocationAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // "Don't ask again": no rationale to show, and the permission's flag stored false.
        AppSpConfig.getInstance(activity)!!.putBoolean(Manifest.permission.CAMERA, false)
        var lastLocationShown = false
        // Only the third callback sets the flag, and it is checked with no looper idle, so that
        // path must run synchronously inside the call.
        FlavorPlugin.requestCameraLocationPermission(activity, {}, {}, { lastLocationShown = true })
        assertTrue(lastLocationShown)
    }

    @Test
    fun locationDeniedForGoodOnThePlacesPageIsRecognisedAtTheNextRequest() {
        // The places page asks for location through its tip; the user denies it, and the system
        // has no rationale left to show ("don't ask again").
        val page = Robolectric.buildActivity(LocationListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(page).lastRequestedPermission
        // Builds one DENIED entry for each permission the page asked for, whatever their number.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()

        var deniedForGood = false
        // The flag is checked right after the call with no idle, so the helper must take the
        // permanent-denied branch at once, without showing a new prompt.
        PermissionHelper.requestPermissions(page, listOf(PermissionRequest(PermissionHelper.LOCATION_PERMISSIONS)), { R.string.l_p_i }, permanentDeniedAction = { deniedForGood = true })
        assertTrue(deniedForGood)
    }
}
