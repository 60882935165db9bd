/*
 * Shows a one-button Material alert dialog on the activity's UI thread, either from string
 * resources or from ready strings. The resource variant only resolves both ids and hands off to
 * the string variant.
 */
package app.navigation2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import util.MessageDisplay;

import android.app.Activity;
import android.content.res.Resources;

public abstract class DialogUtils {


    public static void showDialogFromResources(Activity activity, int titleId, int msgId, Runnable okRunnable) {
        Resources resources = activity.getResources();
        String title = resources.getString(titleId);
        String message = resources.getString(msgId);
        showDialog(activity, title, message, okRunnable);
    }


    public static void showDialog(final Activity activity, final String title, final String message, final Runnable okRunnable) {
        // A null or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle(title);
            // The message becomes the positive button's label and no body text is set, so callers
            // pass a caption such as OK here.
            builder.setPositiveButton(message, (di, which) -> {
                if (okRunnable != null) activity.runOnUiThread(() -> okRunnable.run());
                MessageDisplay.dismissDialog(di, activity);
            });
            builder.show();
        });
    }
}
