/*
 * Keeps a single Tencent location listener running while a lifecycle owner is resumed. startLocate
 * registers one observer per owner; each resume swaps any existing listener for a new
 * LocationUpdateListener that wraps the caller's callbacks and asks for POI-level updates with GPS
 * allowed. Pause removes that listener, and destroy forgets the owner. activeListener is shared by
 * all owners, so only the most recently resumed owner receives updates.
 */
package com.quarolia.zsdd.module.location

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.quarolia.resources.App
import com.quarolia.zsdd.utils.PrivacyUtils

object LocationHelper {

    /**
     * Created on first use. The init block below touches it, so it is built as soon as the object
     * loads.
     */
    private val locationManager by lazy { TencentLocationManager.getInstance(App.application) }
    private var activeListener: LocationUpdateListener? = null
    private val lifecycleOwners = mutableListOf<LifecycleOwner>()

    /**
     * Runs once, before the first startLocate. It gives the manager a device ID before any request
     * is made.
     */
    init {
        locationManager.setDeviceID(App.application, PrivacyUtils.getAndroidID(App.application))
    }

    fun startLocate(
        lifecycleOwner: LifecycleOwner,
        onLocate: (TencentLocation) -> Unit,
        onError: (String) -> Unit
    ) {
        // A repeat call for an owner that is already registered does nothing, so the callbacks
        // passed the second time are ignored.
        if (lifecycleOwners.contains(lifecycleOwner)) return
        lifecycleOwners.add(lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                val request: TencentLocationRequest = TencentLocationRequest.create()
                request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI)
                request.setAllowGPS(true)
                // Detaches the previous listener, possibly one from another owner, so that two
                // listeners never both deliver updates.
                activeListener?.let { locationManager.removeUpdates(it) }
                LocationUpdateListener(onLocate, onError).also {
                    activeListener = it
                    locationManager.requestLocationUpdates(request, it)
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // activeListener is cleared here so it holds no callbacks once the owner is gone; the
                // next onResume attaches a new one.
                activeListener?.let { locationManager.removeUpdates(it) }
                activeListener = null
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Once the owner is forgotten, a later startLocate with the same owner can
                // register again.
                lifecycleOwners.remove(lifecycleOwner)
            }
        })
    }
}
