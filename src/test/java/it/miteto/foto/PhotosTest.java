/*
 * Robolectric tests on photos tied to a saved history position: capture through
 * ScattaFotoActivity, viewing and deleting in ViewFotoActivity, and the 325 to 326 app-version
 * step that moves a photo whose position is gone. Positions are saved through the position helper,
 * and photos are found again with FotoFileUtils by position. Before each test the photo directory
 * is emptied, so file counts start at zero.
 */
package it.miteto.foto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.miteto.support.AppUtils;
import app.miteto.support.EntityBundle;
import it.miteto.R;
import it.miteto.database.entities.LocationHistoryEntity;
import migration.VersionMigrator;
import photos.FotoFileUtils;
import photos.PhotoFileNames;

/** Photos of a saved position: taken, listed, viewed, deleted, and re-linked by the 325 to 326 step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's shared storage, with no photo of an earlier test. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.addExternalDir("storage");
        // Every file left by an earlier test is deleted.
        for (File photo : AppUtils.getPhotoDirectory(app).listFiles())
            photo.delete();
    }

    /**
     * A saved position with fixed coordinates and an empty title; only the date differs between
     * callers.
     */
    private static LocationHistoryEntity position(Date date) {
        LocationHistoryEntity position = new LocationHistoryEntity();
        position.latitude = "45.0";
        position.longitude = "9.0";
        position.title = "";
        position.date = date;
        position.save();
        return position;
    }

    private static void idle() {
        // Runs only tasks already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoOfPositionIsListedViewedAndDeleted() throws Exception {
        LocationHistoryEntity position = position(new Date());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The position reaches the screen as extras written by EntityBundle.
        Intent intent = new Intent(app, ScattaFotoActivity.class).putExtras(new EntityBundle(position).toBundle(new Bundle()));
        ScattaFotoActivity camera = Robolectric.buildActivity(ScattaFotoActivity.class, intent).setup().get();
        idle();

        camera.findViewById(R.id.captureButton).performClick();
        RecyclerView thumbnails = camera.findViewById(R.id.photoList);
        // Capture finishes off the main thread, so this polls up to 100 times, 20 ms apart (2 s of
        // real time), idling each time to deliver results, until a thumbnail appears.
        for (int i = 0; i < 100 && thumbnails.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        File[] photos = FotoFileUtils.getFotoFiles(app, position);
        assertEquals(1, photos.length);
        assertEquals(1, thumbnails.getAdapter().getItemCount());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast the app sent must carry the new photo's file Uri.
        assertEquals(Uri.fromFile(photos[0]), broadcasts.get(broadcasts.size() - 1).getData());

        // start() only records the intent on the camera's shadow, so the viewer is built from it
        // by hand.
        ViewFotoActivity.start(camera, new EntityBundle(position), photos[0].getName(), false);
        ViewFotoActivity viewer = Robolectric.buildActivity(ViewFotoActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        idle();
        assertNotNull(((ImageView) viewer.findViewById(R.id.photoView)).getDrawable());

        // Delete asks for confirmation; its positive button removes the file and finishes the
        // viewer.
        viewer.findViewById(R.id.deleteButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photos[0].exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void captureWhileTheCameraPermissionIsAskedTakesNoPhoto() {
        LocationHistoryEntity position = position(new Date());
        Intent intent = new Intent(app, ScattaFotoActivity.class).putExtras(new EntityBundle(position).toBundle(new Bundle()));
        ScattaFotoActivity camera = Robolectric.buildActivity(ScattaFotoActivity.class, intent).setup().get();
        camera.findViewById(R.id.captureButton).performClick();
        idle();
        assertFalse(camera.isFinishing());
        assertEquals(0, FotoFileUtils.getFotoFiles(app, position).length);
    }

    @Test
    public void migrationTo326RelinksOrphanPhotoToNearestPositionInTime() throws Exception {
        // The step is run with the "ripimg" remote-config default turned on; the default is
        // cleared at the end of the test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ripimg", true));
        long now = System.currentTimeMillis();
        // Dates 200 s ago, 60 s ago and now; the photo is named for "now" and that position is
        // removed, so the 60 s one is nearest in time.
        LocationHistoryEntity farther = position(new Date(now - 200_000));
        LocationHistoryEntity nearest = position(new Date(now - 60_000));
        LocationHistoryEntity gone = position(new Date(now));
        File photo = new File(AppUtils.getPhotoDirectory(app), PhotoFileNames.newFileName(gone));
        assertTrue(photo.createNewFile());
        gone.remove();

        VersionMigrator.run(app, 325, 326);

        // The orphan file is gone and one photo belongs to the nearest position, none to the
        // farther one.
        assertFalse(photo.exists());
        assertEquals(1, FotoFileUtils.getFotoFiles(app, nearest).length);
        assertEquals(0, FotoFileUtils.getFotoFiles(app, farther).length);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }
}
