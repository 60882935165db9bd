/*
 * Stateless conversions used during navigation: LatLng to and from a bare Location for distance
 * math, and a location-history row copied into a new favorite entity.
 */
package app.navigation;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;

/**
 * Helper statici per la conversione tra LatLng, Location e PreferitoEntity durante la navigazione.
 */
public abstract class LocationConverters {

    public static Location toLocation(LatLng latLng) {
        // The provider string is only a label, and only latitude and longitude are set, which is
        // all distanceTo needs.
        Location location = new Location("point");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Copies seven fields, and any other field keeps the value new PreferitoEntity() gives it; a
     * null argument throws NullPointerException.
     */
    public static PreferitoEntity toPreferito(LocationHistoryEntity locationHistoryEntity) {
        PreferitoEntity preferitoEntity = new PreferitoEntity();
        preferitoEntity.fileName = locationHistoryEntity.fileName;
        preferitoEntity.latitude = locationHistoryEntity.latitude;
        preferitoEntity.longitude = locationHistoryEntity.longitude;
        preferitoEntity.note = locationHistoryEntity.note;
        preferitoEntity.precision = locationHistoryEntity.precision;
        preferitoEntity.title = locationHistoryEntity.title;
        preferitoEntity.ricaricaAutoElettriche = locationHistoryEntity.ricaricaAutoElettriche;
        return preferitoEntity;
    }
}
