/* Stand-in for the CameraX class androidx.camera.core.Preview (see README, Stand-ins). */
package androidx.camera.core;

/**
 * The camera preview use case; with no camera device it has no frames to show, and the
 * provider's view stays a plain placeholder.
 */
public final class Preview extends UseCase {

    SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview is drawn. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
