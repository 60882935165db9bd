/* Stand-in for the CameraX class androidx.camera.core.ImageCaptureException (see README, Stand-ins). */
package androidx.camera.core;

/**
 * Why a capture failed.
 */
public class ImageCaptureException extends Exception {

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
