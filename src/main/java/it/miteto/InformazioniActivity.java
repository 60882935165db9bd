/*
 * Shows the app's information screen and fills the version line with the package's versionName.
 */
package it.miteto;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import logging.Logger;

/**
 * The app's information: name, version and what it does.
 */
public class InformazioniActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informazioni);
        try {
            // Looks up this app's own package, with no extra flags.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.info_version)).setText(getString(R.string.info_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the error is logged and the version view keeps the text from
            // its layout.
            Logger.logException(getClass(), e);
        }
    }
}
