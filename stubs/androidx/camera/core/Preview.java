// Stand-in for CameraX (androidx.camera, not served by the registry): the preview use case. On
// binding it asks its surface provider for a surface (a 1440x1080 frame size).
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;
    private Camera camera;
    private SurfaceRequest request;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        request();
    }

    @Override
    void onBind(Camera camera) {
        this.camera = camera;
        request();
    }

    @Override
    void onUnbind() {
        camera = null;
        if (request != null) {
            request.release();
            request = null;
        }
    }

    private void request() {
        if (camera != null && surfaceProvider != null && request == null) {
            request = new SurfaceRequest(new Size(1440, 1080), camera.getLensFacing());
            surfaceProvider.onSurfaceRequested(request);
        }
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
