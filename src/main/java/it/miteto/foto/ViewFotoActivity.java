/*
 * Shows one photo of a database entity fitted to the screen, along with a strip of that entity's
 * photos for switching, a delete action with confirmation, and ads. The starting photo is named in
 * the launch extras. onResume reloads the list each time, falls back to the first photo when the
 * current one is gone, and closes the screen when none are left. Pinch gestures on the activity
 * scale the image view.
 */
package it.miteto.foto;

import app.monetization.AdDisplayHelper;

import base.BaseActivity;

import util.MessageDisplay;
import util.TextUtils;

import data.DatabaseEntity;

import gallery.PhotoListManager;
import gallery.PhotoSelectionListener;

import it.miteto.R;

import app.miteto.support.AppUtils;
import app.miteto.support.EntityBundle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.io.File;

public class ViewFotoActivity extends BaseActivity implements PhotoSelectionListener {

    private DatabaseEntity requestData;
    private ImageView ivPhoto;
    private File currentFile;
    private PhotoListManager photoListManager;
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom factor, kept across gestures and photo changes and clamped to 0.1..10 by ScaleListener.
     */
    private float scale = 1.0f;

    /**
     * Metodo statico per l'avvio dell'activity.
     *
     * @param activity chiamante
     * @param entityBundle EntityBundle
     * @param fileToView nome del file da visualizzare
     */
    public static void start(final Activity activity, final EntityBundle entityBundle, final String fileToView, final boolean showInterstitialIfPossible) {
        Intent nextIntent = new Intent( activity, ViewFotoActivity.class);

        final Bundle b = new Bundle();
        entityBundle.toBundle(b);
        // These keys must match the ones read back in onCreate.
        b.putString("imageToView", fileToView);
        b.putBoolean("showInterstitialIfPossible", showInterstitialIfPossible);

        nextIntent.putExtras(b);

        activity.startActivity(nextIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activityViewFoto);

        Toolbar myToolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(myToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ivPhoto = findViewById(R.id.photoView);

        final Intent i = getIntent();
        Bundle b = i.getExtras();

        final EntityBundle entityBundle = EntityBundle.fromBundle(b);

        requestData = entityBundle.entity;

        final RecyclerView rvPhotos = findViewById(R.id.photoList);
        // Passing this as listener sends taps in the strip to onPhotoSelected.
        photoListManager = new PhotoListManager(this, rvPhotos, requestData, this);

        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        final String fileToViewName = b.getString("imageToView");


        final boolean showInterstitialIfPossible = b.getBoolean("showInterstitialIfPossible");

        // An empty or missing name leaves currentFile null, and onResume then picks the first
        // photo.
        if (TextUtils.isNotEmpty(fileToViewName)) {
            currentFile = photoListManager.findPhoto(fileToViewName);
        }

        final View deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(v -> onDeleteClick(v));


        final View cancelButton = findViewById(R.id.closeButton);
        cancelButton.setOnClickListener(v -> onCloseClick(v));


        if (showInterstitialIfPossible) {
            // The interstitial is requested only when the caller asked for it; the banner below is
            // requested every time.
            AdDisplayHelper.showInterstitial(this, PagesEnum.VIEW_FOTO, AdInfoEnum.VIEW_FOTO_INTERSTITIAL, null);
        }

        AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.VIEW_FOTO, AdInfoEnum.VIEW_FOTO_BANNER, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        photoListManager.refresh();

        // Runs on every resume, so a file deleted elsewhere is replaced by the first remaining
        // photo. With no photos left, the screen closes before anything is drawn.
        if (photoListManager.hasPhotos()) {
            if (currentFile == null || photoListManager.isMissing(currentFile.getName()) ) {
                currentFile = photoListManager.firstPhoto();
            }
        } else {
            finish();
            return;
        }

        showImage();
    }

    private void onDeleteClick(final View view) {
        showDeleteDialog();
    }

    private void onCloseClick(final View view) {
        finish();
    }

    private void onDeleteConfirmed(final DialogInterface d, final int i) {
        // After deletion the view moves to the first photo, not to a neighbour of the deleted one.
        // With none left, the screen closes.
        currentFile.delete();
        photoListManager.refresh();

        if (photoListManager.hasPhotos()) {
            currentFile = photoListManager.firstPhoto();
            showImage();

            MessageDisplay.dismissDialog(d, this);

        }else {
            finish();
        }
    }

    private void onDeleteCancelled(final DialogInterface d, final int i) {
        MessageDisplay.dismissDialog(d, this);
    }

    private void showDeleteDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(R.string.confirmDeletePhoto);

        builder.setTitle(R.string.deletePhoto);
        builder.setPositiveButton(android.R.string.yes, (d, i) -> onDeleteConfirmed(d, i));
        builder.setNegativeButton(android.R.string.no, (d, i) -> onDeleteCancelled(d, i));

        builder.create().show();
    }

    private void showImage() {
        // Nothing is drawn while no photo has been chosen.
        if (currentFile == null) {
            return;
        }

        final DisplayMetrics display = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(display);

        // The decode target is the screen width by that width plus a third. For example, a 1080 px
        // wide screen gives 1080 x 1440.
        final int reqWidth = display.widthPixels;
        final int tollerance = reqWidth / 3;

        final int reqHeight = reqWidth + tollerance;

        final Bitmap bitmap = AppUtils.decodeSampledBitmap(currentFile.getPath(), reqWidth, reqHeight);
        ivPhoto.setImageBitmap(bitmap);
    }

    @Override
    public void onPhotoSelected(final File f) {
        currentFile = f;
        showImage();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        scaleDetector.onTouchEvent(motionEvent);
        // Returns true, so every touch reaching the activity is consumed and fed to the scale
        // detector.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
            // Multiplies by the gesture's factor and then clamps. For example, 8 x 1.5 = 12
            // becomes 10, and 0.2 x 0.4 = 0.08 becomes 0.1.
            scale *= scaleGestureDetector.getScaleFactor();

            scale = Math.max(0.1f, Math.min(scale, 10.0f));

            ivPhoto.setScaleX(scale);
            ivPhoto.setScaleY(scale);
            return true;
        }
    }
}
