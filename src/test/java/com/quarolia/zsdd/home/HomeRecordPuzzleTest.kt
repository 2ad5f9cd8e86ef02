package com.quarolia.zsdd.home

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.google.gson.Gson
import com.mellalin.base.utils.MediaUtils
import com.mellalin.pay.PayHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.photo.PhotoResultActivity
import com.quarolia.zsdd.utils.MergePicturesUtils
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import org.junit.After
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
import pay.prefs.PayPrefs
import pay.prefs.PayPrefs.getPrefs
import java.util.concurrent.TimeUnit

/** Video recording and puzzle shooting on the home screen, for a paid user. */
@RunWith(RobolectricTestRunner::class)
class HomeRecordPuzzleTest {

    private fun startPaid(puzzlePictures: Int = 10): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        // The puzzle layout's picture count, as the layout page stores it.
        AppSpConfig.getInstance(app).let { it.putInt(it.lcpcKey, puzzlePictures) }
        PaySdk.init(app, PayConfig(), null)
        ReporterHelper.context = app
        ReporterHelper.config = ReportConfig("test", false, null)
        ReporterHelper.reporters.forEach { it?.init(app, ReporterHelper.config) }
        MediaUtils.init(app.getString(R.string.app_name))
        // Paid, from test code only: a VIP pay user for a day, cached where PayHelper caches it.
        PayPrefs.app = app
        PayPrefs.prefs = null
        val user = User(vipLevel = 1, vipExpireTimeTimestamp = System.currentTimeMillis() + 86_400_000)
        app.getPrefs().edit().putString("k_u_if", Gson().toJson(user)).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        return home
    }

    @After
    fun unpay() = PayHelper.clearUserCache()

    private fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    /** Taps again after the view's click debounce, which reads the wall clock. */
    private fun tapAgain(view: View, debounceMillis: Long) {
        Thread.sleep(debounceMillis + 50)
        view.performClick()
    }

    /** Idles until the home screen starts the next page; the merge runs on a background dispatcher. */
    private fun awaitStarted(home: HomeActivity): Intent? {
        repeat(50) {
            idle(1)
            shadowOf(home).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun videoStartPauseResumeStopOpensTheResultPage() {
        val home = startPaid()
        home.findViewById<View>(R.id.tab_switch_video).performClick()
        idle()
        val record = home.binding.recordOption
        // A recording stopped while paused; the next one pauses at the first tap.
        record.binding.ivShutter.performClick()
        idle(2)
        record.binding.firstIcon.performClick()
        tapAgain(record.binding.ivShutter, 1000)
        assertEquals(PhotoResultActivity::class.java.name, awaitStarted(home)!!.component!!.className)
        tapAgain(record.binding.ivShutter, 1000)
        idle(3)
        assertTrue(record.recording)
        record.binding.firstIcon.performClick()
        val paused = record.binding.titleText.text.toString()
        idle(3)
        // Paused: the recording clock stands still.
        assertEquals(paused, record.binding.titleText.text.toString())
        tapAgain(record.binding.firstIcon, 300)
        idle(2)
        // Resumed: the clock runs on.
        assertTrue(paused != record.binding.titleText.text.toString())
        tapAgain(record.binding.ivShutter, 1000)
        val result = awaitStarted(home)!!
        assertEquals(PhotoResultActivity::class.java.name, result.component!!.className)
        assertFalse(record.recording)
    }

    @Test
    fun puzzleTwoShotsAreMergedAndSaved() {
        val home = startPaid(puzzlePictures = 2)
        home.findViewById<View>(R.id.shotMode).performClick()
        idle()
        // The rules dialog shows the puzzle rules and its button's word, and closes through the button.
        val rules = ShadowDialog.getLatestDialog()
        val button = rules.findViewById<TextView>(R.id.text_view)
        assertEquals(home.getString(R.string.shot_puzzle_rules), rules.findViewById<TextView>(R.id.rules_text).text.toString())
        assertEquals(home.getString(R.string.shot_puzzle_rules_ok), button.text.toString())
        button.performClick()
        assertFalse(rules.isShowing)
        assertTrue(home.binding.shotHint.height in 1 until home.binding.wmSuit.height / 4)
        val shot = home.binding.shotOption.binding
        shot.ivShutter.performClick()
        idle()
        tapAgain(shot.ivShutter, 1000)
        idle()
        assertEquals(2, MergePicturesUtils.pictures.size)
        assertTrue(shot.btnComplete.isEnabled)
        shot.btnComplete.performClick()
        val result = awaitStarted(home)!!
        assertEquals(PhotoResultActivity::class.java.name, result.component!!.className)
        assertTrue(MergePicturesUtils.pictures.isEmpty())
    }
}
