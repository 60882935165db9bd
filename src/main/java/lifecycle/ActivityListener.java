package lifecycle;

import android.app.Activity;

/**
 * Work that a screen hands to its lifecycle; base.BaseActivity calls it at each point.
 */
public interface ActivityListener {

    default void onCreate(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }
}
