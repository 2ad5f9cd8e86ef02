// Stand-in for CameraX (androidx.camera, not served by the registry): what a camera offers.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    boolean hasFlashUnit();
}
