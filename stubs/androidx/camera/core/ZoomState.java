// Stand-in for CameraX (androidx.camera, not served by the registry): the zoom range of a camera.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMinZoomRatio();

    float getMaxZoomRatio();
}
