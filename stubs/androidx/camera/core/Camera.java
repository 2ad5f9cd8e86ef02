// Stand-in for CameraX (androidx.camera, not served by the registry). No hardware: this camera
// keeps the torch and zoom state it is asked for; the back lens has a flash unit, the front none,
// and the zoom range is 1x to 8x.
package androidx.camera.core;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;

public final class Camera {
    private final int lensFacing;
    private boolean torch;
    private float zoom = 1f;
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();

    public Camera(int lensFacing) {
        this.lensFacing = lensFacing;
        zoomState.setValue(state());
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public boolean isTorchOn() {
        return torch;
    }

    private ZoomState state() {
        final float ratio = zoom;
        return new ZoomState() {
            public float getZoomRatio() { return ratio; }
            public float getMinZoomRatio() { return 1f; }
            public float getMaxZoomRatio() { return 8f; }
        };
    }

    private static ListenableFuture<Void> done() {
        ResolvableFuture<Void> future = ResolvableFuture.create();
        future.set(null);
        return future;
    }

    public CameraInfo getCameraInfo() {
        return new CameraInfo() {
            public LiveData<ZoomState> getZoomState() { return zoomState; }
            public boolean hasFlashUnit() { return lensFacing == CameraSelector.LENS_FACING_BACK; }
        };
    }

    public CameraControl getCameraControl() {
        return new CameraControl() {
            public ListenableFuture<Void> enableTorch(boolean on) {
                if (lensFacing != CameraSelector.LENS_FACING_BACK) {
                    ResolvableFuture<Void> failed = ResolvableFuture.create();
                    failed.setException(new IllegalStateException("No flash unit"));
                    return failed;
                }
                torch = on;
                return done();
            }

            public ListenableFuture<Void> setZoomRatio(float ratio) {
                zoom = Math.max(1f, Math.min(8f, ratio));
                zoomState.setValue(state());
                return done();
            }
        };
    }
}
