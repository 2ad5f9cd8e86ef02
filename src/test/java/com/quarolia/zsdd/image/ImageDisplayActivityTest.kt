/*
 * Opens ImageDisplayActivity on one PNG from the cache, the way the team photo list does. It then
 * saves the photo to the album and shares it, checking the toast, the MediaStore row count and the
 * share chooser. Work that runs off the main thread is awaited with idleUntil.
 */
package com.quarolia.zsdd.image

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.mellalin.base.utils.MediaUtils
import com.quarolia.resources.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageDisplayActivityTest {

    /**
     * Repeats looper idle plus a 20 ms real sleep until the condition holds. It fails with "timed
     * out" after ten seconds of wall-clock time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun teamPhotoShowsFullScreenThenIsSavedToTheAlbumAndShared() {
        val app = RuntimeEnvironment.getApplication()
        // The app's start-up names the album folder and hands the analytics reporters their context.
        MediaUtils.init(app.getString(R.string.app_name))
        ReporterHelper.context = app
        ReporterHelper.config = ReportConfig("token")
        // Only the first reporter is started; the !! fails the test if that entry is null.
        ReporterHelper.reporters[0]!!.init(app, ReporterHelper.config)
        val file = File(app.cacheDir, "team.png")
        // A blank 40 by 30 PNG in the cache directory serves as the photo.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // As the team photo list opens a tapped photo.
        val intent = Intent(app, ImageDisplayActivity::class.java)
            .putExtra(ImageDisplayActivity.IMAGE_LIST, arrayOf(file.path)).putExtra(ImageDisplayActivity.INDEX, 0)
        val activity = Robolectric.buildActivity(ImageDisplayActivity::class.java, intent).setup().get()
        // The pager holds exactly the one path that was passed in.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.vp).adapter!!.itemCount)

        activity.findViewById<View>(R.id.tv_save).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.save_success) }
        // Exactly one row in the album means the save added one image.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { assertEquals(1, it.count) }

        activity.findViewById<View>(R.id.tv_share).performClick()
        var chooser: Intent? = null
        // chooser is assigned inside the lambda so the started intent is kept once it appears.
        idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream is a MediaStore content URI, not the cache file's path.
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://media/"))
    }
}
