package util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import it.miteto.R;

import logging.Logger;

/**
 * Dialog and share helpers of the screens.
 */
public abstract class MessageDisplay {

    /**
     * Dismisses the dialog while its activity is still alive.
     */
    public static void dismissDialog(DialogInterface dialog, Activity activity) {
        if (dialog != null && !activity.isFinishing() && !activity.isDestroyed())
            dialog.dismiss();
    }

    /**
     * Opens the chooser to share the app; source tells which part of the app asked.
     */
    public static void shareApp(Activity activity, String source) {
        Logger.info(MessageDisplay.class, "shareApp from " + source);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getPackageName()));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_app_title)));
    }

    /**
     * Shows text in a dialog with the given title and an OK button.
     */
    public static void show(Activity activity, String title, String text) {
        new MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }
}
