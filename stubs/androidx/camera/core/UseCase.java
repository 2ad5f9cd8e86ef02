// Stand-in for CameraX (androidx.camera, not served by the registry): a use case bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    void onBind(Camera camera) {
    }

    void onUnbind() {
    }
}
