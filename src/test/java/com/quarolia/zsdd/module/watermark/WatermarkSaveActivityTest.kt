/*
 * A Robolectric test of the path from cropping to saving. A blue 300 x 400 JPEG is opened in the
 * crop page, the original option moves on to the save page, and the save button writes the image
 * to MediaStore. The test then reads back the single stored image and checks its JPEG header, its
 * width against the shown watermark area, and the presence of light watermark pixels. Native
 * graphics mode gives real bitmap encoding, decoding and pixel reads, which the byte and pixel
 * checks rely on.
 */
package com.quarolia.zsdd.module.watermark

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.mellalin.base.utils.MediaUtils
import com.quarolia.resources.R
import com.quarolia.zsdd.photo.crop.CropActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkSaveActivityTest {

    @Test
    fun pickedPhotoGoesFromCropToSavePageAndIsSavedAsJpegWithTheWatermark() {
        val app = RuntimeEnvironment.getApplication()
        // The app's start-up names the album folder and hands the analytics reporters their context.
        MediaUtils.init(app.getString(R.string.app_name))
        ReporterHelper.context = app
        ReporterHelper.config = ReportConfig("token")
        // Only the first reporter is initialised, with the config set just above.
        ReporterHelper.reporters[0]!!.init(app, ReporterHelper.config)
        val photo = File(app.cacheDir, "picked.jpg")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        val crop = Robolectric.buildActivity(CropActivity::class.java,
            Intent(app, CropActivity::class.java).putExtra(CropActivity.EXTRA_PATH, Uri.fromFile(photo))).setup().get()
        // Checking the original option is what starts the save page; the started intent is
        // captured to build that page.
        crop.findViewById<CheckBox>(R.id.is_original_radio).performClick()
        val next = shadowOf(crop).nextStartedActivity
        assertEquals(WatermarkSaveActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(WatermarkSaveActivity::class.java, next).setup().get()
        page.findViewById<View>(R.id.btn_save).performClick()
        // The save's toast can come after the click, so the loop idles the main looper and sleeps
        // 100 ms up to 50 times (about 5 s). It stops at the first toast.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getLatestToast() != null) break
            Thread.sleep(100)
        }
        assertEquals(page.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())

        // The album holds one JPEG, the size of the shown photo with its watermark.
        val album = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Exactly one row must be in the album, so any earlier row would fail this check. Its _ID
        // builds the content URI read below.
        val id = app.contentResolver.query(album, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
            .use { assertEquals(1, it.count); it.moveToFirst(); it.getLong(0) }
        val jpeg = app.contentResolver.openInputStream(ContentUris.withAppendedId(album, id))!!.use { it.readBytes() }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored bytes are a JPEG.
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(0xD8.toByte(), jpeg[1])
        val saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        val suit = page.findViewById<View>(R.id.wmSuit)
        // The saved image is as wide as the on-screen watermark area.
        assertEquals(suit.width, saved.width)
        // The watermark is drawn over the photo: some pixels are light, which the blue photo has none of.
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        // A blue pixel has red and green near 0, so any pixel with both above 200 comes from the
        // drawn watermark.
        assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) > 200 })
    }
}
