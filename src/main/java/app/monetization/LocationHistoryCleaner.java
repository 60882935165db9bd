/*
 * Removes saved location history entries. For each entry it deletes the backing file from
 * app-private storage, removes the entity, sends a removal notification and optionally saves count
 * stats. The batch method saves the stats once, after all entries are gone, and the clear-all
 * method fetches every entity from LocationMatcher before running the batch path.
 */
package app.monetization;

import logging.Logger;

import util.TextUtils;

import app.miteto.support.AppUtils;

import android.content.Context;

import it.miteto.database.entities.LocationHistoryEntity;

import java.util.List;

import location.LocationMatcher;

import history.LocationHistoryNotifier;

/**
 * Helper that removes saved location history entries and their backing files.
 */
public abstract class LocationHistoryCleaner {


    private static void deleteLocationFile(String fileName, Context context) {
        // An entry with no file name just skips the file deletion.
        if (TextUtils.isEmpty(fileName)) return;
        try {
            context.deleteFile(fileName);
        } catch (Exception e) {
            Logger.error(LocationHistoryCleaner.class, e);
        }
    }

    public static void removeLocationEntry(LocationHistoryEntity lh, Context context, boolean refreshStats) {
        if (lh != null) {

            // A failed file deletion is only logged, and the entity is still removed and notified.
            try {
                deleteLocationFile(lh.fileName, context);

            } catch (Exception e) {
                Logger.error(LocationHistoryCleaner.class, e);
            }

            lh.remove();
            LocationHistoryNotifier.notifyRemoved(context, lh);
            if (refreshStats) {
                AppUtils.saveCountStats(context, true, false);
            }
        }
    }

    public static void removeLocationEntries(List lhs, Context context) {
        if (lhs == null || lhs.isEmpty()) return;
        for (LocationHistoryEntity lh : (List<LocationHistoryEntity>) lhs) {
            // Passing false defers the stats update so it runs once after the loop instead of once
            // per entry.
            removeLocationEntry(lh, context, false);
        }
        AppUtils.saveCountStats(context, true, false);
    }

    public static void removeAllLocationHistory(Context context) {
        List<LocationHistoryEntity> history = LocationMatcher.getInstance().getAll(LocationHistoryEntity.class);
        removeLocationEntries(history, context);
    }
}
