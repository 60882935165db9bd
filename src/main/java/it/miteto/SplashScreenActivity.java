package it.miteto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import session.SessionTracker;

/**
 * The launcher entry: starts a session and opens the home screen.
 */
public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionTracker.track(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
