package history;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import it.miteto.database.entities.LocationHistoryEntity;

/**
 * Tells the screens on the event bus that a saved location left the history.
 */
public abstract class LocationHistoryNotifier {

    public static void notifyRemoved(Context context, LocationHistoryEntity entity) {
        EventBus.getDefault().post(entity);
    }
}
