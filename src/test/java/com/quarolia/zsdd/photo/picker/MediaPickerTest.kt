/*
 * Runs the media picker against a fake media store and follows a tapped image through cropping
 * back to the caller. The provider registered under the media store authority answers every query
 * with the same two image rows. MediaPicker.start only fires an intent; the test builds the picker
 * activity from that intent. It then polls until the asynchronous load fills the list and lays the
 * list out so rows exist. Tapping row 1 must start CropActivity for request 274, and the crop's
 * result must reach the caller's listener with both the media URI and the cropped path.
 */
package com.quarolia.zsdd.photo.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import com.quarolia.zsdd.photo.crop.CropActivity
import com.quarolia.zsdd.photo.picker.data.PickerInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Two images in two folders, as the device's media store would answer the picker's query. */
class MediaStoreImages : ContentProvider() {
    /**
     * Returning true marks the provider as created, so it can accept queries.
     */
    override fun onCreate() = true
    /**
     * Projection, selection, arguments and sort order are all ignored, so any filtering or
     * ordering the picker asks of the query is not exercised here.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("_id", "_data", "_size", "title", "date_added", "mime_type", "width", "height")).apply {
            addRow(arrayOf<Any>(1L, "/sdcard/DCIM/Camera/a.jpg", 10L, "a", 200L, "image/jpeg", 40, 30))
            // The picked URI asserted below, ending in media/2, is built from this row's _id of 2.
            addRow(arrayOf<Any>(2L, "/sdcard/Pictures/b.png", 10L, "b", 100L, "image/png", 40, 30))
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {

    @Test
    fun pickerListsTheMediaStoreImagesAndHandsTheTappedOneBack() {
        val app = RuntimeEnvironment.getApplication()
        // Granted up front, so the picker can query without asking for access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Registered under the media store authority, so the picker's queries on media content
        // URIs reach the fake provider.
        Robolectric.setupContentProvider(MediaStoreImages::class.java, MediaStore.AUTHORITY)

        var picked: PickerInfo? = null
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MediaPicker.start(host) {
            setOnItemClickListener { _, _, info, _ -> picked = info; false }
        }
        // The picker activity is built by hand from the intent the host tried to start.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Up to 50 rounds of 100 ms, about five seconds, for the background load to post its items
        // to the adapter.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(100)
        }
        // An unlaid RecyclerView has no view holders, so findViewHolderForAdapterPosition below
        // would return null without this.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.all_photos), activity.findViewById<TextView>(R.id.subtitleText).text)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picker crops by default (request 274); the crop's result goes to the listener.
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(274, crop.requestCode)
        // Delivers the crop's OK result with its "path" extra, as CropActivity would on finishing.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("path", "/cache/b.png"))
        assertEquals(Uri.parse("content://media/external/images/media/2"), picked!!.uri)
        assertEquals("/cache/b.png", picked!!.cropedFilePath)
        assertTrue(activity.isFinishing)
    }
}
