/*
 * Runs HomeActivity end to end under Robolectric. Each test launches Home through launch, which
 * starts the pay SDK and the reporters, clears the stored capture flag, optionally grants the
 * camera permission and then idles the main looper. Tests throw away the intents Home starts at
 * launch, tap views through Home's binding, and build the started pages by hand from those
 * intents; where needed they hand the results back to Home with receiveResult. Work that runs off
 * the main thread is awaited by loops that idle the looper and sleep in real time. Tests that use
 * LocalServer stop it in finally.
 */
package com.quarolia.zsdd.home

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import com.common.report.ReportConfig
import com.mellalin.base.utils.MediaUtils
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.MarkListActivity
import com.quarolia.zsdd.module.watermark.WatermarkSaveActivity
import com.quarolia.zsdd.module.watermark.ui.WatermarkSuitView
import com.quarolia.zsdd.photo.crop.CropActivity
import com.quarolia.zsdd.photo.PhotoResultActivity
import com.quarolia.zsdd.photo.picker.MediaPickerActivity
import com.common.report.ReporterHelper
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.mellalin.pay.ui.SubMultiProductsActivity
import com.quarolia.zsdd.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import kotlinx.coroutines.runBlocking
import server.LocalServer
import server.PayApi
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * start gives the activity. launch gives the controller for tests that must drive Home's
     * lifecycle themselves (pause, stop, restart).
     */
    private fun start(grantCamera: Boolean = true) = launch(grantCamera).get()

    private fun launch(grantCamera: Boolean = true): ActivityController<HomeActivity> {
        // The pay SDK as the app starts it once the privacy terms are agreed (unpaid user).
        val app = RuntimeEnvironment.getApplication()
        // The SDK is started in this method before the activity is built at the end of it, so Home
        // is created with the pay state already in place.
        PaySdk.init(app, PayConfig(), null)
        // The event reporters, as the app starts them at the same point.
        ReporterHelper.context = app
        // The config is set before the loop because each reporter's init is handed
        // ReporterHelper.config.
        ReporterHelper.config = ReportConfig("test", false, null)
        ReporterHelper.reporters.forEach { it?.init(app, ReporterHelper.config) }
        // The app's storage outlives a test in this JVM: no photo taken yet, as on a fresh install.
        AppSpConfig.getInstance(app).run { remove(captureFlagKey) }
        // With grantCamera false, Home starts without the camera permission; the last test relies
        // on this to see the no-permission layout.
        if (grantCamera) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        }
        // setup() brings Home to resumed. The idle that follows runs two seconds of posted and
        // delayed main-thread work, so start-up tasks have finished before a test taps anything.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        return home
    }

    /**
     * idleFor advances the looper's own clock and runs every task that falls due in that span. It
     * does not wait in real time, so it cannot finish work running on other threads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

    /**
     * nextStartedActivity removes the intent it returns. Calling it in a loop until it gives null,
     * as the tests do, discards every page Home has started so far.
     */
    private fun nextStarted(home: HomeActivity) = shadowOf(home).nextStartedActivity

    /** The next page Home starts once its background work (Glide, saving) has run. */
    private fun awaitStarted(home: HomeActivity): Intent? {
        // Up to 100 rounds of looper idle plus a 100 ms real sleep, about ten seconds in all. The
        // sleep lets background threads run; if nothing starts in that time the method returns
        // null and the caller's !! fails the test.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            nextStarted(home)?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun decode(saved: Uri): Bitmap {
        // Reads the whole image into memory. The !! fails the test if the resolver gives no stream
        // for the URI.
        val jpeg = RuntimeEnvironment.getApplication().contentResolver.openInputStream(saved)!!.use { it.readBytes() }
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
    }

    /**
     * Copies every pixel into an array with a row stride equal to the width, then looks for any
     * pixel whose red and green are both above 200. White or yellow pixels pass; pure blue (red 0,
     * green 0), as used for the album photo below, does not.
     */
    private fun lightPixels(photo: Bitmap) = IntArray(photo.width * photo.height)
        .also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
        .any { Color.red(it) > 200 && Color.green(it) > 200 }

    @Test
    fun flashAndLensSwitchChangeTheTorchButton() {
        val home = start()
        val flash = home.binding.ivFlash
        // Home opens on the front lens, which has no torch: the icon stays off and is greyed.
        flash.performClick()
        // createdFromResId tells which drawable resource the icon was last set from, so the test
        // can tell the off icon from the on icon.
        assertEquals(R.drawable.btn_flash_off, shadowOf(flash.drawable).createdFromResId)
        assertEquals(0xFF6A6A6A.toInt(), flash.imageTintList!!.defaultColor)
        // Switching the lens is followed by an idle so the switch completes before the torch is
        // tapped again.
        home.binding.ivSwitchCamera.performClick()
        idle()
        flash.performClick()
        assertEquals(R.drawable.btn_flash_on, shadowOf(flash.drawable).createdFromResId)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun zoomStepAndFilterChangeTheZoomTextAndTheSavedFrame() {
        // Done before Home saves a photo, as the app does at start-up.
        MediaUtils.init(RuntimeEnvironment.getApplication().getString(R.string.app_name))
        val home = start()
        // Discards the pages Home started at launch so that awaitStarted later sees only the
        // result page.
        while (nextStarted(home) != null) Unit
        // One tap steps the zoom from its starting value to 1.5x.
        home.binding.tvZoom.performClick()
        assertEquals("1.5x", home.binding.tvZoom.text.toString())
        // The filter bar, then its fourth entry (sunset).
        home.binding.takePhotoOption.findViewById<View>(R.id.iv).performClick()
        val filters = home.binding.filterSelector.recyclerView
        // measure(0, 0) passes an UNSPECIFIED spec. The 2000 by 200 layout binds enough view
        // holders for position 3 to exist; without a layout, findViewHolderForAdapterPosition
        // returns null.
        filters.measure(0, 0); filters.layout(0, 0, 2000, 200)
        filters.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        home.binding.takePhotoOption.ivShutter.performClick()
        val photo = decode(awaitStarted(home)!!.getParcelableExtra(PhotoResultActivity.PHOTO_URI)!!)
        // The stand-in's front-lens frame is 0x785A3C; the sunset filter shifts red and blue by 27.
        val frame = photo.getPixel(photo.width - 1, 0)
        // The delta of 4 absorbs JPEG rounding. For example, red 0x78 is 120, so the expected
        // value is 147, accepted from 143 to 151.
        assertEquals(0x78 + 27.0, Color.red(frame).toDouble(), 4.0)
        assertEquals(0x3C + 27.0, Color.blue(frame).toDouble(), 4.0)
    }

    @Test
    fun clockTemplateFromTheListShowsTheServerTimeTickingEachSecond() {
        // Serves the time that Home asks for.
        val server = LocalServer.start(LocalServer.DEFAULT_PORT)
        try {
            val controller = launch()
            val home = controller.get()
            while (nextStarted(home) != null) Unit
            home.binding.takePhotoOption.findViewById<View>(R.id.iv_watermark).performClick()
            val request = nextStarted(home)
            val list = Robolectric.buildActivity(MarkListActivity::class.java, request).setup().get()
            // Home is paused and stopped while the list is open, so that restart().resume() below
            // runs Home's return-to-foreground path.
            controller.pause().stop()
            val grid = list.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // The 20000-pixel height lays out enough rows for position 11 to have a view holder.
            grid.measure(0, 0); grid.layout(0, 0, 1080, 20000)
            // The twelfth template of the Chinese page is the clock (type 11).
            grid.findViewHolderForAdapterPosition(11)!!.itemView.performClick()
            // Delivers the list's result code and intent to Home as the result of the request Home
            // started.
            shadowOf(home).receiveResult(request, shadowOf(list).resultCode, shadowOf(list).resultIntent)
            // Back on Home, the time is asked of the server again (the earlier request is cancelled).
            val asked = HomeViewModel.instance.time.value
            controller.restart().resume()
            // Polls up to 50 times, 100 ms each in real time, until the server's reply changes the
            // time held by HomeViewModel.
            for (i in 0 until 50) {
                if (HomeViewModel.instance.time.value != asked) break
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // One more second of looper time lets the clock view pick up the new time before it is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            val clock = home.binding.wmSuit.foregroundLayout.waterMarkView!!.contentView.findViewById<TextView>(R.id.tv_time)
            val shown = clock.text.toString()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            val format = SimpleDateFormat("HH:mm:ss")
            // Parses the shown time, adds 1000 ms and formats it again; for example "12:00:59"
            // must become "12:01:00". Parsing and formatting use the same default time zone, so
            // its offset cancels out.
            assertEquals(format.format(format.parse(shown)!!.time + 1000), clock.text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun crownOpensTheVipPageAndSettingsTheSettings() {
        val home = start()
        while (nextStarted(home) != null) Unit
        home.binding.ivCrown.performClick()
        // Each tap is checked through the class name of the next started intent.
        assertEquals(SubMultiProductsActivity::class.java.name, nextStarted(home).component!!.className)
        home.binding.ivSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted(home).component!!.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shutterSavesTheWatermarkedFrameAndOpensTheResult() {
        val app = RuntimeEnvironment.getApplication()
        MediaUtils.init(app.getString(R.string.app_name))
        val home = start()
        while (nextStarted(home) != null) Unit
        // An unpaid user's first photo is taken without the VIP page (capture flag not yet set).
        home.binding.takePhotoOption.ivShutter.performClick()
        val result = awaitStarted(home)
        assertEquals(PhotoResultActivity::class.java.name, result!!.component!!.className)
        val photo = decode(result.getParcelableExtra(PhotoResultActivity.PHOTO_URI)!!)
        // The saved photo has the width of the watermark suit's foreground layout.
        assertEquals(home.binding.wmSuit.foregroundLayout.width, photo.width)
        // The camera stand-in's front-lens frame is one brown colour; the watermark adds light pixels.
        assertTrue(lightPixels(photo))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePreviewDrawsNoOldWatermarkPictureUnderTheLiveOne() {
        val home = start()
        // A minute on, the clock ticks and the camera view is handed a new watermark picture.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        val preview = home.binding.wmSuit.backgroundLayout
        // The background layout is drawn into a bitmap of its own size. Finding no light pixels
        // means nothing watermark-coloured is drawn under the live watermark.
        val drawn = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
        preview.draw(Canvas(drawn))
        assertFalse(lightPixels(drawn))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun albumPhotoOfAVipUserIsCroppedAndSavedWithTheWatermark() {
        val app = RuntimeEnvironment.getApplication()
        MediaUtils.init(app.getString(R.string.app_name))
        // Lets the media picker read the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // One blue photo in the device's album.
        val album = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // insert returns the new row's content URI; !! fails the test if the insert is refused.
        val photo = app.contentResolver.insert(album, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "blue.jpg"); put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        })!!
        app.contentResolver.openOutputStream(photo)!!.use {
            // The 300 by 400 shape is the 3:4 ratio that the saved photo is checked against
            // further down.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // The album is for VIP users: an order paid on the pay server, by test code.
        val server = LocalServer.start(LocalServer.DEFAULT_PORT)
        try {
            PaySdk.init(app, PayConfig(), null)
            // Order matters: the user is queried, then a weekly order is created for this device.
            // The first order on the server for the device token is marked paid, and the second
            // queryUser lets the SDK see the VIP state before Home starts.
            runBlocking { PaySdk.queryUser(); PaySdk.createSkuPayOrder("p1_week_0", null, null) }
            PayApi.markPaid(server, PayApi.orders(server, PaySdk.getDeviceToken())[0]["payOrderId"] as String)
            runBlocking { PaySdk.queryUser() }
            val home = start()
            while (nextStarted(home) != null) Unit
            home.findViewById<View>(R.id.iv_photo_album).performClick()
            idle()
            val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, nextStarted(home)).setup().get()
            val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
            // Polls until the picker has loaded the album into its list, at most 50 rounds.
            for (i in 0 until 50) {
                idle()
                if (list.adapter!!.itemCount > 0) break
                Thread.sleep(100)
            }
            // Lays the list out so that position 0 has a view holder to tap.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The pick opens the crop page (request 273); keeping the original opens the save page.
            val cropRequest = shadowOf(picker).nextStartedActivityForResult
            assertEquals(273, cropRequest.requestCode)
            val crop = Robolectric.buildActivity(CropActivity::class.java, cropRequest.intent).setup().get()
            crop.findViewById<CheckBox>(R.id.is_original_radio).performClick()
            val savePage = shadowOf(crop).nextStartedActivity
            // The crop page's result code goes to the picker with no data; the picker is then
            // expected to finish.
            shadowOf(picker).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, null)
            assertTrue(picker.isFinishing)
            val page = Robolectric.buildActivity(WatermarkSaveActivity::class.java, savePage).setup().get()
            // Saved once the picture shows, as a user taps after seeing it.
            val picture = page.findViewById<WatermarkSuitView>(R.id.wmSuit).backgroundLayout as ImageView
            // Waits until the save page's background shows the picture before tapping save.
            for (i in 0 until 50) {
                idle()
                if (picture.drawable != null) break
                Thread.sleep(100)
            }
            page.findViewById<View>(R.id.btn_save).performClick()
            // Waits until any toast appears, then checks that it is the success text.
            for (i in 0 until 50) {
                idle()
                if (ShadowToast.getLatestToast() != null) break
                Thread.sleep(100)
            }
            assertEquals(page.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
            // The album's new photo is the blue one with the watermark's light pixels over it.
            val ids = app.contentResolver.query(album, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
                .use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } }
            // Two images: the blue original and the one just saved.
            assertEquals(2, ids.size)
            // single fails unless exactly one image has light pixels. The blue original has none,
            // so the match is the saved one.
            val saved = ids.map { decode(ContentUris.withAppendedId(album, it)) }.single { lightPixels(it) }
            // It has the picture's 3:4 shape and no black bars: its top corners are the picture's blue.
            assertEquals(300f / 400, saved.width.toFloat() / saved.height, 0.01f)
            // Both top corners must be strongly blue. Black bars there would fail this check.
            assertTrue(listOf(saved.getPixel(0, 0), saved.getPixel(saved.width - 1, 0)).all { Color.blue(it) > 200 })
        } finally {
            server.stop()
        }
    }

    @Test
    fun closingTheVipPageUnpaidKeepsTheAlbumShut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val server = LocalServer.start(LocalServer.DEFAULT_PORT)
        try {
            val home = start()
            while (nextStarted(home) != null) Unit
            home.findViewById<View>(R.id.iv_photo_album).performClick()
            val vipPage = nextStarted(home)
            assertEquals(SubMultiProductsActivity::class.java.name, vipPage.component!!.className)
            // The VIP page is closed without any payment.
            Robolectric.buildActivity(SubMultiProductsActivity::class.java, vipPage).setup().get().finish()
            idle()
            // null means Home started nothing after the VIP page closed, so the album stayed shut.
            assertNull(nextStarted(home))
        } finally {
            server.stop()
        }
    }

    @Test
    fun gpsOffShowsThePromptThatOpensLocationSettings() {
        val app = RuntimeEnvironment.getApplication()
        // Location is turned off before Home starts, so Home shows the GPS prompt.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val home = start()
        while (nextStarted(home) != null) Unit
        home.findViewById<View>(R.id.tv_go_to_setup).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(home).action)
    }

    @Test
    fun withoutCameraPermissionTheNoPermissionLayoutShows() {
        val home = start(grantCamera = false)
        // Because this test starts Home without the camera grant.
        assertEquals(View.VISIBLE, home.binding.noPermissionLayout.visibility)
    }
}
