package quaderix.commonmodule.firebase_utilities;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import callback.ConsentInitListener;
import callback.ConsentInitResult;

/**
 * Hands the remote configuration to a listener, as the data of a successful result.
 */
public abstract class RemoteConfigHelper {

    public static void fetch(ConsentInitListener listener) {
        listener.onResult(new ConsentInitResult(FirebaseRemoteConfig.getInstance(), null));
    }
}
