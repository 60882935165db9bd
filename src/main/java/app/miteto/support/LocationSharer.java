package app.miteto.support;

import android.location.Location;

import ui.BaseActivity;
import utils.LocationFormatter;
import utils.MessageDisplay;
import app.navigation2.StringResources;

public abstract class LocationSharer {

    /**
     * Formats the location and shows it with the share_location_title string.
     */
    public static void shareLocation(BaseActivity baseActivity, Location location) {
        String msg = LocationFormatter.format(location);
        MessageDisplay.show(baseActivity, baseActivity.getString(StringResources.share_location_title), msg);
    }
}
