/*
 * Turns Tencent location callbacks into two lambdas. Every callback is logged. onLocate fires only
 * for an error-free result that has at least one POI; anything else calls onError with the SDK's
 * reason. Status updates are only logged.
 */
package com.quarolia.zsdd.module.location

import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.mellalin.base.utils.log.LogHelper
import phone.auth.simpleClassName

class LocationUpdateListener(
    private val onLocate: (TencentLocation) -> Unit,
    private val onError: (String) -> Unit
) : TencentLocationListener {
    override fun onLocationChanged(
        location: TencentLocation?,
        error: Int,
        reason: String
    ) {
        LogHelper.i(
            this.simpleClassName(),
            "onLocationChanged: location = $location, error = $error, reason = $reason"
        )
        // A success code with a null or empty POI list still goes to onError, so callers never get
        // a location with no POIs.
        if (error == TencentLocation.ERROR_OK && !location?.poiList.isNullOrEmpty()) location?.let(
            onLocate
        )
        else onError(reason)
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
        LogHelper.i(
            this.simpleClassName(),
            "onStatusUpdate: name = $name, status = $status, desc = $desc"
        )
    }
}
