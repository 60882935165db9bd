package position;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

import it.miteto.PosizioneMemorizzataActivity;
import it.miteto.database.entities.LocationHistoryEntity;

import java.util.Date;

/**
 * Saves a fix as a new history entry, which makes it the car's position (the newest entry is),
 * and opens the saved-position screen on it.
 */
public class SavePositionTask {
    private final Activity activity;
    private final Location location;

    /**
     * The map of the calling screen is not needed to save; it may be null.
     */
    public SavePositionTask(Activity activity, Location location, GoogleMap map) {
        this.activity = activity;
        this.location = location;
    }

    public void execute() {
        LocationHistoryEntity entity = new LocationHistoryEntity();
        entity.title = "";
        entity.date = new Date();
        save(entity, location);
        activity.startActivity(new Intent(activity, PosizioneMemorizzataActivity.class));
    }

    /**
     * Writes the coordinates (as text, like every entry) and the accuracy into the entry.
     */
    public static void save(LocationHistoryEntity entity, Location location) {
        entity.latitude = String.valueOf(location.getLatitude());
        entity.longitude = String.valueOf(location.getLongitude());
        entity.precision = location.getAccuracy();
        entity.saveOrUpdate();
    }
}
