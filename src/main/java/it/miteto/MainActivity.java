/*
 * Hosts the home screen inside a drawer layout and swaps in one of several template layouts.
 * initLayout inflates activity_main as the content view, and onCreate then looks up
 * template_container inside it, so that layout must already be set when super.onCreate returns.
 * For NUOVO_STYLE, applyTemplate hands off to MaterialDesignMainActivity. For any other template
 * it saves the choice and rebuilds the container with that template's layout, labels and ads. Taps
 * on the two main buttons go through onComponentButtonPressed, and showMarketDialog offers the
 * store page for the Maps app.
 */
package it.miteto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import app.navigation2.HomeActivity;

import logging.Logger;
import utils.PermissionHelper;

import it.miteto.materialdesign.MaterialDesignMainActivity;
import it.miteto.settings.MiteToSettings;

public class MainActivity extends HomeActivity {


    private DrawerLayout drawerLayout2;
    private LinearLayout container;
    /**
     * Root of the currently inflated template; it is replaced on every applyTemplate call for a
     * template other than NUOVO_STYLE.
     */
    ViewGroup templateView;

    private ImageView logoView;

    private void showTemplateTexts() {
        try {
            View view = null;
            // Both buttons contain a child with the same button_label id, so each label is looked
            // up inside its own button rather than from the activity.
            view = findViewById(R.id.memorizza_button);
            if (view != null) {
                TextView tv = view.findViewById(R.id.button_label);
                if (tv != null) {
                    tv.setText(R.string.memorizza_posizione);
                }
            }
            view = findViewById(R.id.trova_auto_button);
            if (view != null) {
                TextView tv = view.findViewById(R.id.button_label);
                if (tv != null) {
                    tv.setText(R.string.trova_auto);
                }
            }

        } catch (Exception e) {
            // A failure while labelling is logged and swallowed so it cannot stop template setup.
            Logger.logException(getClass(), e);
        }
    }

    public static void showMarketDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        // requestFeature has to run before setContentView, because the window rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.dialog_install_maps);

        dialog.findViewById(R.id.install_maps_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri playStore = Uri.parse("market://details?id=com.google.android.apps.maps");
                Intent intent = new Intent(Intent.ACTION_VIEW, playStore);
                context.startActivity(intent);
            }

        });

        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close dismisses the dialog and also finishes the caller, but only when the
                // context is an Activity; with any other context the tap does nothing.
                if (context instanceof Activity) {
                    dialog.dismiss();
                    ((Activity) context).finish();
                }
            }

        });

        dialog.show();

    }

    @Override
    public void applyTemplate(TemplateEnum templateEnum) {

        if (templateEnum.equals(TemplateEnum.NUOVO_STYLE)) {
            Intent intent = new Intent(this, MaterialDesignMainActivity.class);
            intent.setAction(getIntent().getAction()); // a launch action goes on to the Material home
            startActivity(intent);
            // finish removes this activity, so back navigation does not return to the old template
            // screen.
            finish();
        } else {

            try {

                // The template is persisted under the CAR_FIND_SETTINGS preference, which is where
                // onCreate reads it on the next start.
                MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);

                settings.template = templateEnum;
                settings.save();
                if (container != null) {
                    // Old template views are detached before the new layout is inflated, so the
                    // container holds one template at a time.
                    container.removeAllViews();
                }
                if (templateView != null) {
                    templateView.removeAllViews();
                }
                System.gc();
                // Inflated with no parent; the view is attached by addView on the next line.
                templateView = (ViewGroup) getLayoutInflater().inflate(templateEnum.getLayout(), null);
                container.addView(templateView);
                showMainAds();
                showTemplateTexts();

                // The previous logo belongs to the detached template, so its animation is cleared
                // before the field is pointed at the new template's logo_image.
                if (logoView != null) {
                    logoView.clearAnimation();
                }


                logoView = findViewById(R.id.logo_image);
            } catch (Exception e) {
                Logger.logException(getClass(), e);
            }
        }

    }

    @Override
    public void initLayout() {

        drawerLayout2 = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_main, null);

        setContentView(drawerLayout2);

    }

    // Walks up the view hierarchy until one of the two main buttons is found.
    public void onComponentButtonPressed(View view) {

        // Example: a tap on the button_label inside memorizza_button matches neither id, so the
        // else branch retries with its parent, which matches here.
        if (view.getId() == R.id.memorizza_button) {
            // Without fine location permission, the step is handed to memorizzaCallback through a
            // permission request instead of running now.
            if (PermissionHelper.hasPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                memorizzaPosizioneStep1(view);
            } else {
                PermissionHelper.requestPermission(MainActivity.this, memorizzaCallback, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else if (view.getId() == R.id.trova_auto_button) {
            trovaAuto(view);
        } else {
            onComponentButtonPressed((View) view.getParent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
        // Looked up in drawerLayout2, which must already have been assigned by initLayout during
        // super.onCreate.
        container = drawerLayout2.findViewById(R.id.template_container);

        applyTemplate(settings.template);
        // Runs after applyTemplate in both branches; for templates other than NUOVO_STYLE it
        // repeats the labelling already done there.
        showTemplateTexts();
    }
}
