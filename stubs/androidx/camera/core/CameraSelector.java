/* Stand-in for the CameraX class androidx.camera.core.CameraSelector (see README, Stand-ins). */
package androidx.camera.core;

/**
 * Which camera to use, by the side it faces; the stand-in camera is whichever one is asked for.
 */
public final class CameraSelector {

    public static final int LENS_FACING_BACK = 1;

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
