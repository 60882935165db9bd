/*
 * Formats a location as text and shows it in a message on the given activity, titled with the
 * share-location string.
 */
package app.miteto.support;

import android.location.Location;

import base.BaseActivity;
import utils.LocationFormatter;
import util.MessageDisplay;
import it.miteto.R;

public abstract class LocationSharer {

    public static void shareLocation(BaseActivity baseActivity, Location location) {
        String msg = LocationFormatter.format(location);
        MessageDisplay.show(baseActivity, baseActivity.getString(R.string.share_location_title), msg);
    }
}
