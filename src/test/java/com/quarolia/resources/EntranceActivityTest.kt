/*
 * Checks the launch activity's three paths. On a first launch the privacy dialog appears; its
 * policy link opens WebViewActivity, and agreeing dismisses it and stores the flag in AppSpConfig.
 * Cancelling finishes the activity and leaves the flag unset. With the flag already set no dialog
 * appears, and after the main looper's clock moves on, Home is started with KEY_GO_TO_SUB_PAGE
 * true and the entrance finishes.
 */
package com.quarolia.resources

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.mellalin.base.ui.WebViewActivity
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.home.HomeActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EntranceActivityTest {

    /**
     * Creates, starts and resumes the entrance, so any dialog it shows is the latest one when a
     * test looks.
     */
    private fun start() = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()

    @Test
    fun firstLaunchShowsPrivacyDialogWhoseLinkOpensThePolicyAndAgreeIsRemembered() {
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        val message = dialog.findViewById<TextView>(R.id.cac_privacy_message)
        val links = message.text as Spanned
        links.getSpans(0, links.length, ClickableSpan::class.java).first().onClick(message)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        dialog.findViewById<TextView>(R.id.cac_privacy_confirm).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(AppSpConfig.getInstance(RuntimeEnvironment.getApplication())!!.isFlagEnabled)
    }

    @Test
    fun exitClosesTheApp() {
        val activity = start()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cac_privacy_cancel).performClick()
        assertTrue(activity.isFinishing)
        // Declining must not record agreement.
        assertFalse(AppSpConfig.getInstance(activity)!!.isFlagEnabled)
    }

    @Test
    fun agreedStartOpensHomeWithTheVipOfferWhenNotVip() {
        AppSpConfig.getInstance(RuntimeEnvironment.getApplication())!!.isFlagEnabled = true
        val activity = start()
        // Not merely hidden: no dialog was shown at all, so getLatestDialog is null.
        assertEquals(null, ShadowDialog.getLatestDialog())
        // Advances the main looper's clock by three seconds so the delayed start of Home runs.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("KEY_GO_TO_SUB_PAGE", false))
        assertTrue(activity.isFinishing)
    }
}
