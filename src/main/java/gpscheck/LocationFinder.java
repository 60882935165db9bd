package gpscheck;

import base.BaseActivity;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import events.EnableGpsResultEvent;

import it.miteto.EnableGpsResultEnum;
import it.miteto.RequestIntentEnum;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks that the location settings allow a GPS fix. When they do, the waiting flow goes on
 * through an OK EnableGpsResultEvent; when not, the user is asked to turn GPS on, and the answer
 * reaches the activity's onActivityResult under the request intent's code.
 */
public class LocationFinder {
    private final BaseActivity activity;
    private final RequestIntentEnum requestIntent;

    public LocationFinder(BaseActivity activity, RequestIntentEnum requestIntent) {
        this.activity = activity;
        this.requestIntent = requestIntent;
    }

    public void checkGps() {
        LocationRequest request = new LocationRequest.Builder(2_000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).build();
        LocationServices.getSettingsClient(activity)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build())
                .addOnSuccessListener(response -> EventBus.getDefault()
                        .post(new EnableGpsResultEvent(requestIntent, EnableGpsResultEnum.OK)))
                .addOnFailureListener(this::askToEnableGps);
    }

    private void askToEnableGps(Exception e) {
        try {
            ((ResolvableApiException) e).startResolutionForResult(activity, requestIntent.value);
        } catch (Exception ex) {
            Logger.logException(getClass(), ex);
        }
    }
}
