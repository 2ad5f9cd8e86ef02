package com.quarolia.zsdd.permission

import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quarolia.resources.R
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
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)

        PermissionHelper.requestPermissions(
            activity,
            listOf(PermissionRequest(PermissionHelper.CAMERA_PERMISSIONS)),
            { R.string.permission_denied_title },
        )

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val explanation = activity.getString(R.string.permission_denied_title, activity.getString(R.string.app_name))
        assertEquals(explanation, dialog.findViewById<TextView>(R.id.second_text).text.toString())

        dialog.findViewById<TextView>(R.id.first_text).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        assertEquals(activity.packageName, next.data!!.schemeSpecificPart)
    }
}
