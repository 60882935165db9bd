/*
 * Shows a back-camera preview for one database entity and saves each shot as a new file in the
 * app's photo directory. After each save it refreshes the photo strip and asks the media scanner
 * to index the file. onResume asks for the camera permission when needed and starts the camera;
 * the provider arrives asynchronously and is then bound to the activity lifecycle with the preview
 * and capture use cases. An orientation listener, active between onStart and onStop, keeps the
 * capture rotation matched to how the device is held. Captures run on a single background executor
 * and report back on the UI thread.
 */
package it.miteto.foto;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.CameraSelector;

import base.BaseActivity;

import data.DatabaseEntity;

import gallery.PhotoListManager;

import photos.PhotoFileNames;

import it.miteto.R;

import app.miteto.support.AppUtils;
import app.miteto.support.EntityBundle;

import logging.Logger;
import utils.PermissionCallback;
import utils.PermissionHelper;

import androidx.camera.lifecycle.ProcessCameraProvider;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScattaFotoActivity extends BaseActivity {

    private PreviewView previewView;
    private ExtendedFloatingActionButton captureButton;

    private DatabaseEntity requestData;
    /**
     * Surface rotation derived from the latest orientation event. It is read when the capture use
     * case is built and passed to it afterwards.
     */
    private int rotation;


    private OrientationEventListener orientationListener;

    /**
     * Non-null once startCamera has run, which makes later startCamera calls do nothing.
     */
    private com.google.common.util.concurrent.ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Null until bindCameraUseCases runs; takePhoto and the orientation listener both check for
     * null.
     */
    private ImageCapture imageCapture;

    /**
     * A single thread, so capture callbacks run one at a time off the UI thread. It is shut down
     * in onDestroy.
     */
    private ExecutorService cameraExecutor;
    /**
     * Set by takePhoto: the file of the latest capture request. The capture callback reads the
     * file it saved from its results.
     */
    File photoFile;

    private PhotoListManager photoListManager;

    /**
     * Runs on cameraExecutor, so both paths switch to the UI thread before touching views. The
     * button is activated again whether the save succeeded or failed.
     */
    private ImageCapture.OnImageSavedCallback captureCallback = new ImageCapture.OnImageSavedCallback() {
        @Override
        public void onImageSaved(final ImageCapture.OutputFileResults outputFileResults) {
            runOnUiThread(() -> {
                onPhotoSaved(new File(outputFileResults.getSavedUri().getPath()));
                captureButton.setActivated(true);
            });
        }

        @Override
        public void onError(final ImageCaptureException exception) {
            runOnUiThread(() -> captureButton.setActivated(true));
            Logger.error(getClass(), "Errore durante il salvataggio dell'immagine: " + exception.getMessage());
        }
    };

    /**
     * Metodo statico per l'avvio dell'activity.
     *
     * @param activity calling
     * @param entityBundle data di riferimento
     */
    public static void start(final Activity activity, final EntityBundle entityBundle) {
        // The entity travels as Intent extras written by EntityBundle.toBundle and read back by
        // EntityBundle.fromBundle in onCreate.
        final Intent nextIntent = new Intent( activity, ScattaFotoActivity.class);

        final Bundle b = new Bundle();
        entityBundle.toBundle(b);
        nextIntent.putExtras(b);

        activity.startActivity(nextIntent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activityScattaFoto);
        final Toolbar myToolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(myToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cameraExecutor = Executors.newSingleThreadExecutor();

        previewView = findViewById(R.id.previewView);
        previewView.setFitsSystemWindows(true);

        captureButton = findViewById(R.id.captureButton);
        captureButton.setOnClickListener(v -> onCaptureClick(v));

        final Intent i = getIntent();
        final Bundle b = i.getExtras();

        final EntityBundle entityBundle = EntityBundle.fromBundle(b);

        requestData = entityBundle.entity;

        final RecyclerView rvPhotos = findViewById(R.id.photoList);
        photoListManager = new PhotoListManager(this, rvPhotos, requestData);

        final View cancelButton = findViewById(R.id.closeButton);
        cancelButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(final View view) {
        finish();
    }

    private void onCaptureClick(final View view) {
        takePhoto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so a permission revoked while the screen was in the
        // background is requested again. Denial closes the screen.
        if (!PermissionHelper.hasPermission(this,
                Manifest.permission.CAMERA)) {
            PermissionHelper.requestPermission(this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    startCamera();
                }

                @Override
                public void onDenied() {
                    finish();
                }
            },  Manifest.permission.CAMERA);
        } else {
            startCamera();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is created once and is only enabled or disabled across start and stop.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(final int orientationEvent) {
                    if (orientationEvent == ORIENTATION_UNKNOWN) {
                        return;
                    }

                    // Maps the device angle to a surface rotation in 90-degree bands centred on
                    // 90, 180 and 270. For example, 100 falls in 45..134 and gives ROTATION_270,
                    // while 20 or 340 fall through to ROTATION_0.
                    if (45 <= orientationEvent && orientationEvent < 135) {
                        rotation = Surface.ROTATION_270;

                    } else if (135 <= orientationEvent && orientationEvent < 225) {
                        rotation = Surface.ROTATION_180;

                    } else if (225 <= orientationEvent && orientationEvent < 315) {
                        rotation = Surface.ROTATION_90;

                    } else {
                        rotation = Surface.ROTATION_0;
                    }
                    // Before binding, the value waits in rotation and is picked up by the builder.
                    if (imageCapture != null) imageCapture.setTargetRotation(rotation);
                }
            };
        }

        orientationListener.enable();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    private void startCamera() {
        // Every resume calls this, but the provider is requested and the listener added only the
        // first time.
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            cameraProviderFuture.addListener(() -> onCameraReady(), androidx.core.content.ContextCompat.getMainExecutor(this));
        }
    }

    private void onCameraReady() {
        // Sends the binding to the UI thread; runOnUiThread runs it at once when already on that
        // thread.
        runOnUiThread(() -> bindCameraWhenReady());
    }

    private void bindCameraWhenReady() {
        try {
            // Associa l'anteprima e i case d'uso della fotocamera
            final ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            bindCameraUseCases(cameraProvider, previewView);

        }catch (ExecutionException | InterruptedException e) {
            Logger.error(getClass(), "Errore nel collegare la fotocamera");
            Logger.logException(getClass(), e);
        }
    }

    private void bindCameraUseCases(final ProcessCameraProvider cameraProvider, final PreviewView viewFinder) {
        final Preview preview = new Preview.Builder()
                .build();

        final CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

        // rotation is set here at bind time; the orientation listener passes on later changes.
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetRotation(rotation)
                .build();

        // Removes any earlier bindings, so these use cases replace them rather than adding to
        // them.
        cameraProvider.unbindAll();

        // Binding to this activity's lifecycle lets CameraX open and close the camera as the
        // activity starts and stops.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
    }

    private void takePhoto() {
        // No capture before the camera is bound (provider not ready or permission still asked).
        if (imageCapture == null) return;

        // Each capture gets a new name made from requestData.
        final String photoFileName = PhotoFileNames.newFileName(requestData);

        final File photoDirectory = AppUtils.getPhotoDirectory(this);
        photoFile = new File(photoDirectory, photoFileName);

        final ImageCapture.Metadata metadata = new ImageCapture.Metadata();

        // With both flags false, the saved image is not mirrored in either direction.
        metadata.setReversedHorizontal(false);
        metadata.setReversedVertical(false);

        // Deactivated while a capture is in progress; either callback path activates it again.
        captureButton.setActivated(false);

        final ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata)
                .build();

        // The file is written on cameraExecutor, and the outcome arrives through captureCallback.
        imageCapture.takePicture(
                outputOptions,
                cameraExecutor,
                captureCallback);
    }

    private void onPhotoSaved(final File photoFile){

        Logger.info(getClass(), "Foto scattata " + photoFile.getPath());
        // Reloads the strip so the new photo appears, then tells the media scanner about the file.
        photoListManager.refresh();

        scanMediaFile(photoFile);
    }

    private void scanMediaFile(final File photo) {
        // Broadcasts a scan request for the file URI so the system media index picks up the new
        // image.
        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final Uri contentUri = Uri.fromFile(photo);

        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }
}
