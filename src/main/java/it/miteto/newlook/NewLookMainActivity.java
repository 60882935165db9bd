/*
 * The home screen in another layout. The first time it is created, it may show a one-off dialog
 * announcing the new look. That dialog appears only once the app has been opened more than three
 * times, but the "hasViewFirstMessageNewLook" flag is stored either way. A user who has opened the
 * app three or fewer times therefore never sees it. `applyTemplate` keeps this screen only for
 * NUOVO_STYLE and otherwise switches to MainActivity.
 */
package it.miteto.newlook;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.navigation2.HomeActivity;
import app.navigation2.AppSession;

import it.miteto.MainActivity;
import it.miteto.R;
import it.miteto.TemplateEnum;

import util.MessageDisplay;

public class NewLookMainActivity extends HomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean flag = AppSession.getInstance().getBoolean("hasViewFirstMessageNewLook", false);

        if(!flag) {
            // controllare il numero di accessi all'app per mostrare il messaggio
            if (AppSession.getInstance().getAppOpenCount() > 3) {
                new MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.newLookTitle)
                        .setMessage(R.string.newLookMessage)
                        .setNeutralButton(android.R.string.ok, (di, i) -> dismissDialog(di, i))
                        .create()
                        .show();
            }

            // Runs outside the count check, so the message is settled on the first visit whatever
            // the count.
            AppSession.getInstance().putBoolean("hasViewFirstMessageNewLook", true);
        }
    }

    private void dismissDialog(DialogInterface di, int i) {
        MessageDisplay.dismissDialog(di, this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activityNewLookMain);
    }

    public void goToCronologia(View view){
        // Forwards to `goToHistory` with a null view.
        goToHistory(null);
    }

    @Override
    public void applyTemplate(TemplateEnum templateEnum) {
        // NUOVO_STYLE keeps this screen. Any other template opens MainActivity and finishes this
        // one.
        if(templateEnum.equals(TemplateEnum.NUOVO_STYLE))
            return;

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }



}
