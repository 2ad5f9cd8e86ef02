/*
 * Exercises CameraXController wired to a GLCameraView and a FilterSelectorView inside a plain
 * ComponentActivity. It checks torch, zoom, filter and lens switching through their callbacks and
 * through a pixel sampled from photos. The init block lays the views out, connects filter clicks
 * to controller.setFilter and idles the main looper so posted setup work has run before the test
 * calls anything. photoPixel takes a photo, expects a .tmp file, and reads the colour at (10, 10),
 * so a filter or lens change shows up as a different value.
 */
package com.quarolia.zsdd.camera

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.zsdd.camera.filter.FilterSelectorView
import com.renmerix.opengl.camerax.GLCameraView
import com.renmerix.opengl.camerax.model.MagicFilterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraXControllerTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val cameraView = GLCameraView(activity)
    private val filters = FilterSelectorView(activity, Robolectric.buildAttributeSet().build())
    private val controller: CameraXController

    init {
        activity.setContentView(FrameLayout(activity).apply {
            addView(cameraView, 300, 400)
            addView(filters)
        })
        // The controller is built only after the camera view is placed in the content view.
        controller = CameraXController(activity, cameraView)
        filters.setOnItemClickListener { _, type -> controller.setFilter(type) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun photoPixel(): Int {
        var uri: Uri? = null
        // uri is read right after takePhoto without waiting, so the callback must run before
        // takePhoto returns, or uri!! throws.
        controller.takePhoto { uri = it }
        val file = File(uri!!.path!!)
        assertTrue(file.name.endsWith(".tmp"))
        return BitmapFactory.decodeFile(file.path).getPixel(10, 10)
    }

    @Test
    fun torchZoomLensAndFilterChangeWhatTheCameraDoes() {
        // The app opens on lens 0, the front lens, which has no torch.
        val torch = mutableListOf<Pair<Boolean, Boolean>>()
        controller.switchFlash { on, hasFlash -> torch += on to hasFlash }
        // Exactly one callback: torch off, and no flash on the starting lens.
        assertEquals(listOf(false to false), torch)

        val zooms = mutableListOf<Float>()
        // Starting at 1.0, the steps go to 1.5, then 2.0, then wrap back to 1.0.
        repeat(3) { controller.stepZoom { zooms += it } }
        assertEquals(listOf(1.5f, 2.0f, 1.0f), zooms)

        val plain = photoPixel()
        // The filter list binds rows only after measure and layout; the 2000-pixel width keeps
        // position 3, the SUNSET entry, bound.
        filters.recyclerView.measure(0, 0)
        filters.recyclerView.layout(0, 0, 2000, 200)
        val row = filters.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView
        row.performClick()
        assertEquals(MagicFilterType.SUNSET, cameraView.cameraDrawer.filter)
        val filtered = photoPixel()
        assertNotEquals(plain, filtered)

        var back: Pair<Boolean, Boolean>? = null
        controller.switchCamera { on, hasFlash -> back = on to hasFlash }
        // The other lens reports torch off with a flash present, and its photo pixel differs from
        // the filtered one taken on the first lens.
        assertEquals(false to true, back)
        assertNotEquals(filtered, photoPixel())
        // With a flash now available, switchFlash turns the torch on.
        controller.switchFlash { on, hasFlash -> torch += on to hasFlash }
        assertEquals(true to true, torch.last())
    }
}
