// Stand-in for the Tencent location SDK (not served by the registry): one location fix with the
// places near it.
package com.tencent.map.geolocation;

import java.util.List;

/**
 * A class built from fixed values in this stub, whereas the Tencent SDK declares TencentLocation
 * as an interface.
 */
public class TencentLocation {
    public static final int ERROR_OK = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_UNKNOWN = 404;

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final String address;
    private final List<TencentPoi> poiList;

    public TencentLocation(double latitude, double longitude, double altitude, String address, List<TencentPoi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.address = address;
        this.poiList = poiList;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public double getAltitude() { return altitude; }

    public String getAddress() { return address; }

    public List<TencentPoi> getPoiList() { return poiList; }

    @Override
    public String toString() {
        return "TencentLocation{" + latitude + "," + longitude + " alt " + altitude + ", " + address + ", " + poiList + "}";
    }
}
