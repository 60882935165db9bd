package it.miteto.foto;

import B.O;
import B.S_2;
import B.j0_2;
import B.s;

import base.BaseActivity;

import data.DatabaseEntity;

import gallery.PhotoListManager;

import photos.PhotoFileNames;

import res.Ids;
import res.Layouts;

import app.miteto.support.AppUtils;
import app.miteto.support.EntityBundle;

import utils.Logger;
import utils.PermissionCallback;
import utils.PermissionHelper;

import X.k_2;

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

/**
 * Camera screen that saves photos into the app photo directory for the entity passed to start,
 * then refreshes the thumbnail list after each save.
 */
public class ScattaFotoActivity extends BaseActivity {

    private PreviewView previewView;
    private ExtendedFloatingActionButton captureButton;

    private DatabaseEntity requestData;
    private int rotation;


    private OrientationEventListener orientationListener;

    private e4.d_2 cameraProviderFuture;
    private O imageCapture;

    private ExecutorService cameraExecutor;
    /**
     * Set by takePhoto and read by the capture callback, so it names the file of the latest
     * capture request.
     */
    File photoFile;

    private PhotoListManager photoListManager;

    private O.g_2 captureCallback = new O.g_2() {
        @Override
        public void d(final O.i_2 outputFileResults) {
            // The success path moves to the UI thread before touching the list and the button.
            runOnUiThread(() -> {
                onPhotoSaved(photoFile);
                captureButton.setActivated(true);
            });
        }

        @Override
        public void e(final S_2 exception) {
            captureButton.setActivated(true);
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
        // The entity travels as extras written by EntityBundle.toBundle, and onCreate reads it
        // back with EntityBundle.fromBundle.
        final Intent nextIntent = new Intent( activity, ScattaFotoActivity.class);

        final Bundle b = new Bundle();
        entityBundle.toBundle(b);
        nextIntent.putExtras(b);

        activity.startActivity(nextIntent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activityScattaFoto);
        final Toolbar myToolbar = this.findViewById(Ids.toolbar);
        this.M0(myToolbar);
        this.D0().r(true);

        // This single thread is created here and shut down in onDestroy. takePhoto hands it the
        // capture work.
        cameraExecutor = Executors.newSingleThreadExecutor();

        previewView = (PreviewView) findViewById(Ids.previewView);
        previewView.setFitsSystemWindows(true);

        captureButton = findViewById(Ids.captureButton);
        captureButton.setOnClickListener(v -> onCaptureClick(v));

        final Intent i = getIntent();
        final Bundle b = i.getExtras();

        final EntityBundle entityBundle = EntityBundle.fromBundle(b);

        requestData = entityBundle.entity;

        final RecyclerView rvPhotos = findViewById(Ids.photoList);
        photoListManager = new PhotoListManager(this, rvPhotos, requestData);

        final View cancelButton = findViewById(Ids.closeButton);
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
        // Permission is checked on every resume. A denial finishes the screen and a grant starts
        // the camera.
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
        // The listener is built once and reused. onStart enables it and onStop disables it, so it
        // gets no events while stopped.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(final int orientationEvent) {
                    // An unknown orientation leaves the last rotation unchanged.
                    if (orientationEvent == ORIENTATION_UNKNOWN) {
                        return;
                    }

                    // Each 90-degree band gives a fixed rotation. For example, 100 gives
                    // ROTATION_270 and 200 gives ROTATION_180, while 0-44 and 315-359 give
                    // ROTATION_0.
                    if (45 <= orientationEvent && orientationEvent < 135) {
                        rotation = Surface.ROTATION_270;

                    } else if (135 <= orientationEvent && orientationEvent < 225) {
                        rotation = Surface.ROTATION_180;

                    } else if (225 <= orientationEvent && orientationEvent < 315) {
                        rotation = Surface.ROTATION_90;

                    } else {
                        rotation = Surface.ROTATION_0;
                    }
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
        // The future is requested only once, so repeated onResume calls do not bind the camera
        // again.
        if (cameraProviderFuture == null) {
            cameraProviderFuture = k_2.d(this);
            cameraProviderFuture.f(() -> onCameraReady(), o0.b_2.f(this));
        }
    }

    private void onCameraReady() {
        // Binding is always posted to the UI thread.
        runOnUiThread(() -> bindCameraWhenReady());
    }

    private void bindCameraWhenReady() {
        try {
            // Associa l'anteprima e i case d'uso della fotocamera
            final k_2 cameraProvider = (k_2) cameraProviderFuture.get();
            bindCameraUseCases(cameraProvider, previewView);

        }catch (ExecutionException | InterruptedException e) {
            Logger.error(getClass(), "Errore nel collegare la fotocamera");
            Logger.exception(getClass(), e);
        }
    }

    private void bindCameraUseCases(final k_2 cameraProvider, final PreviewView viewFinder) {
        final j0_2 preview = new j0_2.a_2()
                .c();

        final s cameraSelector = new s.a_2()
                .b(1)
                .a();

        preview.m0(viewFinder.getSurfaceProvider());

        // rotation is read only here, at bind time. Changes the orientation listener reports later
        // are not passed on.
        imageCapture = new O.b_2()
                .f(1)
                .p(rotation)
                .c();

        cameraProvider.f();

        cameraProvider.c(this, cameraSelector, preview, imageCapture);
    }

    private void takePhoto() {


        // The name comes from PhotoFileNames for this entity, and the file goes in
        // AppUtils.getPhotoDirectory.
        final String photoFileName = PhotoFileNames.newFileName(requestData);

        final File photoDirectory = AppUtils.getPhotoDirectory(this);
        photoFile = new File(photoDirectory, photoFileName);

        final O.e_2 metadata = new O.e_2();

        metadata.d(false);
        metadata.e(false);

        // The button stays deactivated until the callback reactivates it, on success or on error.
        captureButton.setActivated(false);

        final O.h_2 outputOptions = new O.h_2.a_2(photoFile)
                .b(metadata)
                .a();

        // imageCapture is assigned only in bindCameraUseCases, so the camera must have been bound
        // before this call.
        imageCapture.M0(
                outputOptions,
                cameraExecutor,
                captureCallback);
    }

    private void onPhotoSaved(final File photoFile){

        Logger.info(getClass(), "Foto scattata " + photoFile.getPath());
        // The list is refreshed so the new file shows among the thumbnails.
        photoListManager.refresh();

        scanMediaFile(photoFile);
    }

    private void scanMediaFile(final File photo) {
        // The broadcast asks the media scanner to index the new file.
        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final Uri contentUri = Uri.fromFile(photo);

        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }
}
