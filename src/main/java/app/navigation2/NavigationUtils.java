/*
 * Static helpers for the save and find flows. They cover a location-permission check that either
 * starts a GPS check or requests the permission, and distance and date formatting in the user's
 * unit and locale. They also launch navigation to the saved car through a Google navigation intent
 * or the in-app navigator.
 */
package app.navigation2;

import app.navigation.NavigatorLauncher;

import app.miteto.support.EntityBundle;

import utils.PermissionCallback;
import utils.PermissionHelper;

import gpscheck.LocationFinder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;

import quaderix.commonmodule.UnitaMisuraEnum;

import it.miteto.MainActivity;
import it.miteto.MethodFindCarEnum;
import it.miteto.RequestIntentEnum;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.steps.StepEventEnum;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import location.LocationMatcher;

import steplog.StepLogger;

import base.BaseActivity;

import data.DatabaseEntity;

/**
 * Helpers for the location permission, distance and date formatting and the navigation to the saved car.
 */
public abstract class NavigationUtils {

    public static boolean checkLocationPermission(BaseActivity activity, RequestIntentEnum requestIntent, PermissionCallback callback) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // With permission, a LocationFinder tied to the request intent checks GPS; without it, the
        // step is logged and the permission is requested with the callback to receive the outcome.
        // Both branches return false.
        if (PermissionHelper.hasPermission(activity, permission)) {
            LocationFinder finder = new LocationFinder(activity, requestIntent);
            finder.checkGps();
        } else {
            StepLogger.logStep(activity, StepEventEnum.step_on_request_permission_location);
            PermissionHelper.requestPermission(activity, callback, permission);
        }
        return false;
    }

    public static String formatDistance(int distanceMeters) {
        UnitaMisuraEnum distanceUnit = DistanceUnits.getDistanceUnit();
        if (distanceUnit.equals(UnitaMisuraEnum.METRO)) {
            return String.valueOf(distanceMeters);
        } else {
            // Feet come from the unit enum's conversion and are shown with at most two decimals
            // and no trailing zeros, e.g. 32.8084 shows as 32.81 and 30.0 as 30, using the default
            // locale's decimal separator.
            double distance = UnitaMisuraEnum.METRO.to(distanceMeters, UnitaMisuraEnum.PIEDE);
            DecimalFormat formatter = new DecimalFormat("#.##");
            return formatter.format(distance);
        }
    }

    public static boolean hasNavigatorApp(Context context) {
        // A sample intent to 0,0 is enough to ask the package manager whether any activity handles
        // this navigation URI.
        Intent sampleIntent = NavigationUtils.buildNavigationIntent(context, 0, 0);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> activities = manager.queryIntentActivities(sampleIntent, 0);
        return activities.size() > 0;
    }


    private static final LocationListener noOpLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) { // do nothing
        }

        public void onStatusChanged(String provider, int status, Bundle extras) { // do nothing
        }

        public void onProviderEnabled(String provider) { // do nothing
        }

        public void onProviderDisabled(String provider) { // do nothing
        }
    };


    public static String formatDateTime(Date date) {
        // A null date gives an empty string; otherwise a long date with a short time in the
        // default locale.
        if (date == null) return "";
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.LONG,
            DateFormat.SHORT,
            Locale.getDefault()
        );
        return dateFormat.format(date);
    }


    public static Intent buildNavigationIntent(Context context, double latitude, double longitude) {
        // Coordinates are appended in Double's text form, e.g. 45.5 and 9.2 give q=45.5,9.2;
        // context is not used.
        String uri = "google.navigation:mode=w&q=" + latitude + "," + longitude;
        Uri intentUri = Uri.parse(uri);
        return new Intent(Intent.ACTION_VIEW, intentUri);
    }

    public static void startNavigation(Context context, double latitude, double longitude) {
        Intent navigationIntent = NavigationUtils.buildNavigationIntent(context, latitude, longitude);
        // NEW_TASK is required when the context is not an activity, such as from a widget, and the
        // extra marks the launch as coming from a widget.
        navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        navigationIntent.putExtra("it.miteto.FROM_WIDGET", true);
        context.startActivity(navigationIntent);
    }


    public static void navigateToCar(Context context, MethodFindCarEnum methodFindCarEnum, DatabaseEntity bundleObject) {

        if (methodFindCarEnum.equals(MethodFindCarEnum.GOOGLE_NAVIGATOR)) {
            if (!hasNavigatorApp(context)) {
                MainActivity.showMarketDialog(context);
            } else {
                // This path ignores bundleObject and reads the selected location, parsing its
                // string coordinates with Double.valueOf, which throws NumberFormatException on
                // non-numeric text.
                LocationHistoryEntity selectedEntity = LocationMatcher.getInstance().getSelectedLocation();
                startNavigation(context,
                    Double.valueOf(selectedEntity.latitude),
                    Double.valueOf(selectedEntity.longitude));

            }
        } else {
            NavigatorLauncher.startNavigator(context, new EntityBundle(bundleObject));
        }

    }


}
