// Stand-in for the Tencent map SDK (not served by the registry): only the members the app calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

public final class Marker {
    private final MarkerOptions options;
    private final View owner;
    private boolean removed;

    public Marker(MarkerOptions options, View owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() { return options.position; }

    public boolean isRemoved() { return removed; }

    public void remove() {
        removed = true;
        owner.invalidate();
    }
}
