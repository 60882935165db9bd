/*
 * Robolectric test of GestioneDatiActivity's export and import. Export writes one file to
 * BackupManager's backup directory; import is driven by the helpers, which confirm the dialog,
 * answer the document picker with a file Uri and idle the looper. A plain text file must leave the
 * rows unchanged and show the importError message, while the real backup must bring back a row
 * deleted after the export.
 */
package it.miteto.gestionedati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import backup.BackupManager;
import it.miteto.R;
import it.miteto.database.entities.LocationHistoryEntity;
import quaderix.databasemodule.dao.GenericDao;

/** Data backup: an exported file, imported after the data is gone, brings the rows back; another file changes nothing and is reported. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Idles so the dialog is shown, clicks its positive button, then idles again to run what the
     * click posted.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void importFile(GestioneDatiActivity screen, File picked) {
        screen.findViewById(R.id.importButton).performClick();
        confirm();
        // The confirmation opens a picker for a result; it must be ACTION_OPEN_DOCUMENT.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picked file is returned as the data Uri of an OK result, as the picker would return
        // it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportThenImportBringsDeletedRowsBackAndAFileThatIsNoBackupChangesNothingAndIsReported() throws Exception {
        LocationHistoryEntity position = new LocationHistoryEntity();
        position.latitude = "45.0";
        position.longitude = "9.0";
        position.title = "Garage";
        position.date = new Date();
        position.save();
        GestioneDatiActivity screen = Robolectric.buildActivity(GestioneDatiActivity.class).setup().get();

        screen.findViewById(R.id.exportButton).performClick();
        // Export writes exactly one file to the backup directory.
        File[] backups = BackupManager.getBackupDirectory().listFiles();
        assertEquals(1, backups.length);

        // A text file that is no backup: importing it leaves the one row and shows the importError
        // message.
        File notes = new File(screen.getFilesDir(), "lista_spesa.txt");
        Files.write(notes.toPath(), "latte\npane\n".getBytes(StandardCharsets.UTF_8));
        importFile(screen, notes);
        assertEquals(1, GenericDao.getInstance().count(LocationHistoryEntity.class));
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(screen.getString(R.string.importError), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.dismiss();

        // The row is removed after the export, so the count is 0 before the real backup is
        // imported.
        position.remove();
        assertEquals(0, GenericDao.getInstance().count(LocationHistoryEntity.class));

        importFile(screen, backups[0]);
        // A dialog is shown after a successful import as well, and the row comes back with its
        // title.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, GenericDao.getInstance().count(LocationHistoryEntity.class));
        assertEquals("Garage", ((LocationHistoryEntity) GenericDao.getInstance().getAll(LocationHistoryEntity.class).get(0)).title);
    }
}
