// Stand-in for the Tencent location SDK (not served by the registry). It answers from the device:
// the newest last known fix of Android's LocationManager, and the places near it from Android's
// Geocoder. One answer per request, posted on the main thread.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TencentLocationManager {
    private static final int MAX_POIS = 10;
    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;
    private final List<TencentLocationListener> listeners = new ArrayList<>();
    private String deviceId;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
        this.geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public void setDeviceID(Context context, String id) {
        deviceId = id;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        listeners.add(listener);
        handler.post(() -> {
            if (!listeners.contains(listener)) return;
            deliver(request, listener);
        });
        // This stub always returns 0 (success); the SDK returns a nonzero code when the request
        // cannot be registered, as with a bad key.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    private void deliver(TencentLocationRequest request, TencentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                if (!request.isAllowGPS() && LocationManager.GPS_PROVIDER.equals(provider)) continue;
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location permission");
            return;
        }
        if (best == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK, "no location fix");
            return;
        }
        List<TencentPoi> pois = new ArrayList<>();
        String address = "";
        if (request.getRequestLevel() >= TencentLocationRequest.REQUEST_LEVEL_POI && Geocoder.isPresent()) {
            try {
                List<Address> found = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), MAX_POIS);
                if (found != null) {
                    for (Address a : found) {
                        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                        String name = a.getFeatureName() != null ? a.getFeatureName() : line;
                        if (address.isEmpty()) address = line;
                        pois.add(new TencentPoi(name, line, a.getLatitude(), a.getLongitude()));
                    }
                }
            } catch (Exception e) {
                listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK, "geocoder: " + e.getMessage());
                return;
            }
        }
        // Coordinates are the ones Android gives (WGS-84), whereas the SDK reports GCJ-02 by
        // default.
        listener.onLocationChanged(new TencentLocation(best.getLatitude(), best.getLongitude(),
                best.hasAltitude() ? best.getAltitude() : 0.0, address, pois), TencentLocation.ERROR_OK, "OK");
    }
}
