/* Stand-in for the CameraX class androidx.camera.core.ImageCapture (see README, Stand-ins). */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Still capture with no camera device: a bound capture writes a small solid-colour JPEG, upright
 * for the target rotation, to the asked file.
 */
public final class ImageCapture extends UseCase {

    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    private static final int ERROR_FILE_IO = 1;
    private static final int ERROR_INVALID_CAMERA = 4;

    private int targetRotation;

    ImageCapture(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        boolean active = isActive();
        executor.execute(() -> {
            if (!active) {
                callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a started camera", null));
                return;
            }
            // Surface.ROTATION_0 and ROTATION_180 are even: the phone is upright
            boolean portrait = targetRotation % 2 == 0;
            Bitmap image = Bitmap.createBitmap(portrait ? 48 : 64, portrait ? 64 : 48, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.rgb(96, 125, 139));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            try (OutputStream out = new FileOutputStream(options.file)) {
                jpeg.writeTo(out);
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e));
                return;
            }
            callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    /** Mirroring of the saved image: a solid colour looks the same either way. */
    public static final class Metadata {
        public void setReversedHorizontal(boolean reversedHorizontal) {
        }

        public void setReversedVertical(boolean reversedVertical) {
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            /**
             * The metadata is dropped in this stub, whereas CameraX keeps it in the options and
             * applies its mirroring flags to the saved image.
             */
            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class Builder {
        private int targetRotation;

        /** With no camera device there is no latency to trade for quality. */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetRotation);
        }
    }
}
