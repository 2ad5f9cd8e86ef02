/*
 * Feeds the Tencent location manager a simulated GPS fix and two geocoded places, lets
 * LocationListAdapter fill from the location callback, taps the second place and puts its name
 * into a clock watermark's address field. The geocoder is reached by reflection so that its
 * Robolectric shadow can be given the places.
 */
package com.quarolia.zsdd.module.location

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.quarolia.zsdd.module.watermark.widget.ClockWatermarkView
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.map.geolocation.TencentPoi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NearbyPlacePickTest {

    /**
     * Builds a place with the given name as its feature name and in its first address line. Its
     * coordinates match the simulated fix.
     */
    private fun place(name: String) = Address(Locale.CHINA).apply {
        featureName = name
        setAddressLine(0, "北京市朝阳区$name")
        latitude = 39.9
        longitude = 116.4
    }

    @Test
    fun pickedNearbyPlaceGoesIntoTheLocationField() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix has the same coordinates as the places, so the lookup near it returns them.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9; longitude = 116.4; time = 1000L }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        val manager = TencentLocationManager.getInstance(app)
        // Reads the manager's private "geocoder" field to get the Geocoder it uses; this throws
        // and fails the test if the field does not exist.
        val geocoder = TencentLocationManager::class.java.getDeclaredField("geocoder").apply { isAccessible = true }.get(manager) as Geocoder
        // The shadow answers every reverse lookup with these two places, in this order.
        shadowOf(geocoder).setFromLocation(listOf(place("望京SOHO"), place("阜通地铁站")))

        // The list page's adapter, fed by the app's location listener.
        val adapter = LocationListAdapter()
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        FrameLayout(app).addView(list)
        var picked: TencentPoi? = null
        adapter.onItemClickListener = { picked = it }
        val request = TencentLocationRequest.create().setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI)
        // The success callback replaces the adapter's data with the result's place list. The error
        // callback throws, so any reported error fails the test.
        manager.requestLocationUpdates(request, LocationUpdateListener({ adapter.replaceData(it.poiList) }, { throw AssertionError(it) }))
        // Runs the posted location delivery on the main thread before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        // Two places in, two rows out.
        assertEquals(2, adapter.itemCount)
        // Position 1 is the second place given to the geocoder.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // A clock template with time 0 and the Chinese language. The test checks only its address
        // field, which must show the picked place's name.
        val template = ClockWatermarkView(app, time = 0L, language = WatermarkLanguage.CHINESE)
        template.setLocationManual(picked!!.name, true)
        assertEquals("阜通地铁站", template.findViewById<TextView>(R.id.tv_address).text.toString())
    }
}
