package com.quarolia.zsdd.home

import android.Manifest
import android.os.Looper
import android.view.View
import com.quarolia.resources.R
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.mellalin.pay.ui.SubMultiProductsActivity
import com.quarolia.zsdd.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private fun start(grantCamera: Boolean = true): HomeActivity {
        // The pay SDK as the app starts it once the privacy terms are agreed (unpaid user).
        val app = RuntimeEnvironment.getApplication()
        PaySdk.init(app, PayConfig(), null)
        // The event reporters, as the app starts them at the same point.
        ReporterHelper.context = app
        ReporterHelper.config = ReportConfig("test", false, null)
        ReporterHelper.reporters.forEach { it?.init(app, ReporterHelper.config) }
        if (grantCamera) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        return home
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

    private fun nextStarted(home: HomeActivity) = shadowOf(home).nextStartedActivity

    @Test
    fun flashAndLensSwitchChangeTheTorchButton() {
        val home = start()
        val flash = home.binding.ivFlash
        flash.performClick()
        assertEquals(R.drawable.btn_flash_on, shadowOf(flash.drawable).createdFromResId)
        // The front lens has no torch: the icon goes back to off and is greyed.
        home.binding.ivSwitchCamera.performClick()
        idle()
        assertEquals(R.drawable.btn_flash_off, shadowOf(flash.drawable).createdFromResId)
        assertEquals(0xFF6A6A6A.toInt(), flash.imageTintList!!.defaultColor)
    }

    @Test
    fun crownOpensTheVipPageAndSettingsTheSettings() {
        val home = start()
        while (nextStarted(home) != null) Unit
        home.binding.ivCrown.performClick()
        assertEquals(SubMultiProductsActivity::class.java.name, nextStarted(home).component!!.className)
        home.binding.ivSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted(home).component!!.className)
    }

    @Test
    fun withoutCameraPermissionTheNoPermissionLayoutShows() {
        val home = start(grantCamera = false)
        assertEquals(View.VISIBLE, home.binding.noPermissionLayout.visibility)
    }
}
