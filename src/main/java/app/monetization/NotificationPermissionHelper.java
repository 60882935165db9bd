package app.monetization;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import utils.PreferenceStore;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import app.navigation2.AppSession;
import it.miteto.R;

/**
 * Helper class to request the POST_NOTIFICATIONS permission.
 * <p>
 * It uses a result launcher and shows a rationale dialog when
 * the permission was previously denied.
 */
public class NotificationPermissionHelper {

    private AppCompatActivity activity;

    public NotificationPermissionHelper(AppCompatActivity activity) {
        this.activity = activity;
        // registerForActivityResult must run before the activity is started, so construct this
        // helper during activity creation.
        requestCount = 0;
// 1. Registrazione del Launcher in modo moderno

        permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onPermissionResult(activity, isGranted));
    }


    private int requestCount;

    private ActivityResultLauncher<String> permissionLauncher;

    private void onPermissionResult(AppCompatActivity activity, Boolean isGranted) {
        // Counts results for this helper instance. The first result sets the session flag that
        // blocks later prompts.
        requestCount++;
        if (requestCount == 1) {
            AppSession.getInstance().putBoolean("has_req_perm_not", true);
        }

        if (isGranted) {
            PreferenceStore.putString(activity, "harn", "true");
            requesting = false;
            // Permesso concesso: notifiche abilitate

        } else {
            requesting = false;
            // After the first denial the rationale is shown once; a second denial stores "false".
            if (requestCount < 2) {
                showRationaleDialog();
            } else {
                PreferenceStore.putString(activity, "harn", "false");
            }

        }
    }

    private void onRationalePositive(DialogInterface dialog, int which) {
        permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    private void onRationaleNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceStore.putString(activity, "harn", "false");
    }

    /**
     * Mostra un dialog di spiegazione all'utente nel caso in cui non abbia concesso i permessi.
     */
    private void showRationaleDialog() {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.permissionDialogTitle)
                .setMessage(R.string.permissionDialogMessage)
                .setPositiveButton(R.string.permissionDialogPositive, (d, m) -> onRationalePositive(d, m))
                .setNegativeButton(R.string.permissionDialogNegative, (d, m) -> onRationaleNegative(d, m))
                .create().show();
    }

    public synchronized void requestNotificationPermission() {
        // Prevents overlapping launches while a direct request is still pending.
        if (requesting) return;
        // Assicurati che il livello API sia 33 o superiore
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 2. Verifica dei permessi
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Once a result has been received in this session, no more prompts are shown.
                if (AppSession.getInstance().getBoolean("has_req_perm_not", false)) {


                    return;
                }

                // Controlla se dovrebbe mostrare una spiegazione
                if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    // Spiega all'utente perché è necessario il permesso
                    showRationaleDialog();
                } else {
                    // Set only on a direct launch; the rationale path leaves it false.
                    requesting = true;
                    // Richiedi il permesso
                    permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }


    /**
     * Reset in onPermissionResult on either outcome.
     */
    private boolean requesting = false;

}
