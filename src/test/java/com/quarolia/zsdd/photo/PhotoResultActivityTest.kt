package com.quarolia.zsdd.photo

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoResultActivityTest {

    @Test
    fun savedPhotoIsShownInItsRatioAndSharedThroughChooser() {
        val app = RuntimeEnvironment.getApplication()
        // The app's start-up hands the analytics reporters their context; the page reports on resume.
        ReporterHelper.context = app
        ReporterHelper.config = ReportConfig("token")
        ReporterHelper.reporters[0]!!.init(app, ReporterHelper.config)
        val file = File(app.cacheDir, "saved.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(file)
        val intent = Intent(app, PhotoResultActivity::class.java).putExtra(PhotoResultActivity.PHOTO_URI, uri)
        val activity = Robolectric.buildActivity(PhotoResultActivity::class.java, intent).setup().get()

        val photo = activity.findViewById<View>(R.id.iv_photo)
        assertEquals("40:30", (photo.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        // The share button drops taps within a second of the last one (none yet).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.cl_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
