// Stand-in for the Tencent map SDK (not served by the registry): only the members the app calls.
package com.tencent.tencentmap.mapsdk.maps;

public final class UiSettings {
    public void setLogoScale(float scale) {
    }

    public void setScaleViewEnabled(boolean enabled) {
    }
}
