/*
 * Backs up and restores app data. Export goes straight to BackupManager.exportData; import asks
 * for confirmation, opens the system document picker and hands the chosen Uri to
 * BackupManager.importData, then shows a success dialog or an error message. On API 32 and below
 * each action first asks for the matching storage permission through PermissionHelper and runs
 * only from the grant callback. Ads are off here: getAdServices returns null and loadAds does
 * nothing.
 */
package it.miteto.gestionedati;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import backup.BackupManager;

import base.BaseActivity;

import it.miteto.R;

import util.MessageDisplay;

import logging.Logger;
import utils.PermissionCallback;
import utils.PermissionHelper;

import java.util.List;

public class GestioneDatiActivity extends BaseActivity {

  /**
   * Registered as a field initializer, since result launchers must be registered before the
   * activity starts. Cancelled picks and empty results are ignored.
   */
  final ActivityResultLauncher<Intent> fileChooser = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {

        @Override
        public void onActivityResult(ActivityResult result) {

          if (result.getResultCode() == RESULT_OK) {

            // There are no request codes
            Intent data = result.getData();

            if (data != null) {

              Uri selectedFile = data.getData();

              // Failures in the import are logged and shown as a message instead of the success
              // dialog, which only its OK button can close.
              try {

                (new BackupManager()).importData(selectedFile, GestioneDatiActivity.this);

                (new MaterialAlertDialogBuilder(GestioneDatiActivity.this)).setMessage(R.string.importSuccess)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> { MessageDisplay.dismissDialog(dialog, GestioneDatiActivity.this);
                    }).setCancelable(false).create().show();

              } catch (Exception e) {
                Logger.error(getClass(), e);
                MessageDisplay.show(GestioneDatiActivity.this, null, getString(R.string.importError));
              }
            }
          }

        }
      });


  void openFilePicker() {

    // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lists only documents that can be opened as a
    // stream; the type allows any file.
    Intent chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);

    chooseFile.addCategory(Intent.CATEGORY_OPENABLE);

    Uri uri;

    uri = Uri.parse(BackupManager.getBackupDirectory().getPath());

    // EXTRA_INITIAL_URI exists only from API 26, so older versions open the picker at its default
    // location.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      chooseFile.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
    }

    chooseFile.putExtra("android.content.extra.SHOW_ADVANCED", true);

    chooseFile.setType("*/*");

    this.fileChooser.launch(chooseFile);
  }

  class ImportClickListener implements View.OnClickListener {

    /**
     * Exposes the outer activity so ImportPermissionCallback can open the picker.
     */
    final GestioneDatiActivity activity = GestioneDatiActivity.this;

    private ImportClickListener() {
    }

    @Override
    public void onClick(View v) {

      new MaterialAlertDialogBuilder(GestioneDatiActivity.this)
          .setMessage(R.string.importConfirmation)
          .setNegativeButton(android.R.string.no, (dialog, which) -> { MessageDisplay.dismissDialog(dialog, GestioneDatiActivity.this);})
          .setPositiveButton(android.R.string.yes, (dialog, which) -> {

            // On API 32 and below the picker opens from the permission callback; on newer versions
            // it opens at once. The confirmation dialog closes in either case.
            if (android.os.Build.VERSION.SDK_INT <= 32) {
              PermissionHelper.requestPermission(GestioneDatiActivity.this, new ImportPermissionCallback(this), Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
              openFilePicker();
            }

            MessageDisplay.dismissDialog(dialog, GestioneDatiActivity.this);

          })
          .setCancelable(false)
          .create()
          .show();

    }
  }

  /**
   * Export errors are only logged; the user sees no message.
   */
  private void exportData() {

    try {
      (new BackupManager()).exportData(this);
    } catch (Exception e) {
      Logger.error(this.getClass(), e);
    }

    return;
  }

  private class ExportClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

      // Same split as import: write permission is requested on API 32 and below, and denial does
      // nothing.
      if (android.os.Build.VERSION.SDK_INT <= 32) {
        PermissionHelper.requestPermission( GestioneDatiActivity.this,
               new PermissionCallback() {

                 @Override
                 public void onGranted() {
                   exportData();
                 }

                 @Override
                 public void onDenied() {
                 }
               },
               Manifest.permission.WRITE_EXTERNAL_STORAGE);
      } else {
        exportData();
      }
    }
  }

  @Override
  protected List getAdServices() {
    return null;
  }

  @Override
  protected void loadAds() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.gestioneDati);

    this.findViewById(R.id.exportButton).setOnClickListener(new ExportClickListener());

    this.findViewById(R.id.importButton).setOnClickListener(new ImportClickListener());

    setupView(R.id.mainView);
  }


}
