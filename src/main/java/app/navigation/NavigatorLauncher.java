package app.navigation;

import app.miteto.support.EntityBundle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.miteto.navigator_activity.NavigatorMovimentiAndroidActivity;
import it.miteto.navigator_activity.NavigatorMovimentiMieiActivity;

/**
 * Helper statico per avviare la pagina di navigazione in funzione del parametro remoto METODO_NAVIGAZIONE.
 */
public abstract class NavigatorLauncher {

    private static Class<?> resolveActivityClass() {
        String metodoNavigazione = FirebaseRemoteConfig.getInstance().getString("METODO_NAVIGAZIONE");
        // Case-insensitive match. Any other value falls back to NavigatorMovimentiMieiActivity.
        if (metodoNavigazione.equalsIgnoreCase("nativo_android")) {
            return NavigatorMovimentiAndroidActivity.class;
        }
        return NavigatorMovimentiMieiActivity.class;
    }

    /**
     * Apre la Activity di navigazione con i dati passati tramite EntityBundle.
     *
     * @param context      Context chiamante.
     * @param entityBundle Dati da passare al navigatore.
     */
    public static void startNavigator(Context context, EntityBundle entityBundle) {
        Intent intent = new Intent(context, resolveActivityClass());

        Bundle bundle = new Bundle();
        // The entity is sent as Intent extras. NavigationActivity reads it back with
        // EntityBundle.fromBundle(getIntent().getExtras()).
        entityBundle.toBundle(bundle);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
