/*
 * The home screen's newer layout. On each resume it reads the stored settings and shows either the
 * "widget active" panel or the "add widget" panel. The public methods that take a View open the
 * favourites lists, the "where am I" screen or the memory game, share the app, or ask the launcher
 * to pin a widget. `applyTemplate` keeps this screen only for NUOVO_STYLE and otherwise swaps it
 * for MainActivity.
 */
package it.miteto.materialdesign;

import app.miteto.support.WidgetPinHelper;

import android.content.Intent;
import android.view.View;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import app.navigation2.HomeActivity;

import it.miteto.DoveSonoActivity;
import it.miteto.MainActivity;
import it.miteto.R;
import it.miteto.TemplateEnum;
import it.miteto.games.memory.MemoryGameActivity;
import it.miteto.preferiti.ListePreferitiActivity;
import it.miteto.settings.MiteToSettings;
import it.miteto.widget.WidgetEnum;

import util.MessageDisplay;

public class MaterialDesignMainActivity extends HomeActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activityMaterialDesignMain);
    }

    @Override
    public void onResume() {
        super.onResume();

        // vedo se ho qualche widget installato
        MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);

        View widgetActiveLayout = findViewById(R.id.widgetActiveLayout);
        View addWidgetLayout = findViewById(R.id.addWidgetLayout);

        // When any widget is in use, the add-widget panel is hidden and the active panel is shown.
        // The early return stops the lines below from undoing that.
        if (settings.usaQualcheWidget()) {
            addWidgetLayout.setVisibility(View.GONE);
            widgetActiveLayout.setVisibility(View.VISIBLE);
            return;
        }

        addWidgetLayout.setVisibility(View.VISIBLE);
        widgetActiveLayout.setVisibility(View.GONE);
    }

    public void goToPreferiti(View view) {
        Intent intent = new Intent(this, ListePreferitiActivity.class);
        startActivity(intent);

    }

    public void condividiApp(View view) {
        MessageDisplay.shareApp(this, "Bottone dal Main");
    }

    public void showDialogAddWidget(View view) {
        // Requests pinning of WIDGET_SEMPLICE. The panels update on the next resume, because
        // `onResume` rereads the settings.
        WidgetPinHelper.requestPinAppWidget(this, WidgetEnum.WIDGET_SEMPLICE, true);
    }

    public void doveSono(View view) {
        Intent intent = new Intent(this, DoveSonoActivity.class);
        startActivity(intent);
    }

    @Override
    public void applyTemplate(TemplateEnum templateEnum) {
        // Any template other than NUOVO_STYLE opens MainActivity and finishes this screen, so back
        // does not return to the old layout.
        if (templateEnum.equals(TemplateEnum.NUOVO_STYLE)) return;

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToMemory(View view) {
        Intent intent = new Intent(this, MemoryGameActivity.class);
        startActivity(intent);
    }

}
