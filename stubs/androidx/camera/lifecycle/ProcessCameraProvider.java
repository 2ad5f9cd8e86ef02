// Stand-in for CameraX (androidx.camera, not served by the registry). No hardware: binding opens a
// stand-in Camera for the selected lens and binds the use cases to it until unbound.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseAccess;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();
    private Camera camera;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        camera = new Camera(selector.getLensFacing());
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            UseCaseAccess.bind(useCase, camera);
        }
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) {
            UseCaseAccess.unbind(useCase);
        }
        bound.clear();
        camera = null;
    }

    /** The lens of the camera bound now (-1 for none): what the stand-in renderer draws. */
    public static int boundLensFacing() {
        return INSTANCE.camera == null ? -1 : INSTANCE.camera.getLensFacing();
    }
}
