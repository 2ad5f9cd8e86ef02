// Stand-in for CameraX (androidx.camera, not served by the registry): a camera's request for a
// surface to draw its frames into. No hardware draws into it; when the camera is unbound the
// surface is handed back through the result listener.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private final int lensFacing;
    private Surface surface;
    private Executor executor;
    private Consumer<Result> listener;

    SurfaceRequest(Size resolution, int lensFacing) {
        this.resolution = resolution;
        this.lensFacing = lensFacing;
    }

    public Size getResolution() {
        return resolution;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    void release() {
        if (listener != null) {
            final Result result = new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY, surface);
            final Consumer<Result> l = listener;
            listener = null;
            executor.execute(() -> l.accept(result));
        }
    }

    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        private final int code;
        private final Surface surface;

        Result(int code, Surface surface) {
            this.code = code;
            this.surface = surface;
        }

        public int getResultCode() {
            return code;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
