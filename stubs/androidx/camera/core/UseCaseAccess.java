// Stand-in for CameraX (androidx.camera, not served by the registry): lets the provider stand-in
// bind use cases.
package androidx.camera.core;

public final class UseCaseAccess {
    private UseCaseAccess() {
    }

    public static void bind(UseCase useCase, Camera camera) {
        useCase.onBind(camera);
    }

    public static void unbind(UseCase useCase) {
        useCase.onUnbind();
    }
}
