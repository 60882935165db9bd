package app.miteto.support;

import android.content.Context;
import android.os.Bundle;

import quaderix.commonmodule.firebase_utilities.RemoteConfigHelper;
import quaderix.databasemodule.dao.GenericDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback.ConsentInitResult;
import logging.Logger;
import utils.PreferenceStore;
import data.DatabaseEntity;
import location.LocationMatcher;

/**
 * Runs once per instance. When the remote flag "ripimg" is true, it reattaches photos whose file
 * name points at a missing entity, or one too far away in time, to the closest entity of the same
 * type.
 */
public class PhotoRipper {

    /**
     * Scarto massimo (in secondi) fra la data della foto e quella della Entity
     * perché la foto possa esservi associata
     */
    private final long ripThresholdSeconds = 240;
    private int ripHistoryCount = 0;
    private int ripPreferitoCount = 0;
    private Context context;
    private File[] files;
    private List entities;

    public PhotoRipper(Context context) {
        // context is set only in onRemoteConfig and only when the flag is on; ripPhotos depends on
        // that.
        RemoteConfigHelper.fetch(r -> onRemoteConfig(context, r));
    }

    /**
     * Cerca se esistano dei file che possano essere agganciati a Entity di uno dei due tipi
     * @param entityClass Entity da considerare
     * @param entityType H o P per differenziare il tipo di Entity
     */
    private void ripPhotos(Class entityClass, String entityType) {
        if (entities == null || entities.isEmpty())
            return;
        files = AppUtils.getPhotoDirectory(context).listFiles(file -> {
            // Expected name: four "_" parts, e.g. x_<yyyyMMdd>_<HHmmss.SSS>_H-12.jpg. Shorter
            // names are skipped, and the type letter may appear anywhere in the fourth part.
            String strings[] = file.getName().split("_");
            if (strings == null || strings.length < 4)
                return false;
            String entity = strings[3];
            entity = entity.replace(".jpg", "");
            return entity.contains(entityType);
        });
        if (files == null || files.length == 0)
            return;
        for (File file : files) {
            try {
                String[] strings = file.getName().split("_");
                String dateString = strings[1];
                String timeString = strings[2];
                String locationIdString = strings[3];
                String[] orphanEntity = locationIdString.split("-");
                // The id is the text after "-" in the fourth part ("H-12.jpg" gives 12). A
                // malformed name throws here, and only that file is skipped.
                Integer entityId = Integer.valueOf(orphanEntity[1].replace(".jpg",""));

                // The date and time parts are joined back with "_" to fit this pattern. Parsing
                // uses the default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS");
                String timestamp = dateString+"_"+timeString;
                Date fileDate = sdf.parse(timestamp);

                //La foto esiste associata a id specificato?
                DatabaseEntity databaseEntity = (DatabaseEntity) GenericDao.getInstance().get(entityId, entityClass);

                boolean orphanPhoto = databaseEntity == null;
                if (!orphanPhoto) {
                    long timeDifference = timeDifference(databaseEntity, fileDate, entityType);
                    // A difference of -1 means the dates can't be compared, so the photo keeps its
                    // current link.
                    orphanPhoto = timeDifference > ripThresholdSeconds && timeDifference != -1;
                }

                if (orphanPhoto) {
                    //La foto è da salvare, cerco una Entity che potrebbe corrispondere
                   List<DatabaseEntity> candidates = new LinkedList<>();
                    for (Object o : entities) {
                        DatabaseEntity c = (DatabaseEntity) o;
                        long timeDifference = timeDifference(c, fileDate, entityType);
                        // The bound is inclusive: a gap of exactly 240 seconds still qualifies.
                        if ((timeDifference <= ripThresholdSeconds) && (timeDifference != -1))
                                candidates.add(c);
                    }
                    if (!candidates.isEmpty()) {
                        //Cerco la Entity più vicina nel tempo alla foto
                        DatabaseEntity best = null;
                        for (DatabaseEntity candidate : candidates) {
                            if (best == null) {
                                best = candidate;
                                continue;
                            }
                            long timeDiffBest = timeDifference(best, fileDate, entityType);
                            long timeDiffCandidate = timeDifference(candidate, fileDate, entityType);
                            if (timeDiffCandidate == -1 || timeDiffBest == -1)
                                continue;
                            // Strict "<" keeps the earlier candidate in list order on a tie.
                            if (timeDiffCandidate < timeDiffBest)
                                best = candidate;
                        }
                        if (best != null) {
                            //Rinomino la foto associandola alla Entity trovata
                            String filePath = file.getPath();
                            // String.replace swaps every occurrence of the fourth part in the
                            // path. Example: ..._H-12.jpg becomes ..._H-15.jpg when best has id
                            // 15.
                            String newFilePath = filePath.replace(locationIdString, entityType+"-"+best.getId()+".jpg");
                            File renamedPhoto = new File(newFilePath);
                            // A failed rename counts no rip.
                            if (!file.renameTo(renamedPhoto))
                                continue;
                            if (entityType.equals("H"))
                                ripHistoryCount++;
                            else
                                ripPreferitoCount++;
                            Logger.debug(getClass(), "Rip from "+filePath+" to "+newFilePath);
                        }
                    }
                }
            }
            catch (Exception e) {
                // A failure on one file is logged and reported, and the loop goes on with the next
                // file.
                Logger.logException(getClass(), e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Differenza fra istante della foto e data della Entity
     * @param entity oggetto con data
     * @param fotoDate data estratta da nome immagine
     * @param entityType tipo della entity
     * @return differenza in secondi o -1 se impossibile confrontare
     */
    private long timeDifference(DatabaseEntity entity, Date fotoDate, String entityType) {
        if (entityType.equals("H")) {
            // History entities compare their own date. The result is an absolute value in whole
            // seconds, so the photo may be before or after.
            return Math.abs(TimeUnit.MILLISECONDS.toSeconds(entity.getData().getTime() - fotoDate.getTime()));
        }
        //In caso di preferito si confronta la posizione storica corrispondente
        LocationHistoryEntity history = LocationMatcher.getInstance().findHistory((PreferitoEntity) entity);
        if (history == null)
            return -1;
        return Math.abs(TimeUnit.MILLISECONDS.toSeconds(history.getData().getTime() - fotoDate.getTime()));
    }

    /**
     * Richiamato quando la configurazione remota è disponibile
     * @param remoteConfigResult risultato operazione richiesta
     */
    private void onRemoteConfig(Context ctx, ConsentInitResult remoteConfigResult) {
        // Assumes the result data is a FirebaseRemoteConfig; any other type throws
        // ClassCastException.
        boolean open = ((FirebaseRemoteConfig) remoteConfigResult.data).getBoolean("ripimg");
        if (open) {
            this.context = ctx;
            try {
                // ripPhotos reads the entities field, so it is reloaded before each pass. Each
                // pass has its own try, so a failing H pass doesn't stop the P pass.
                entities = GenericDao.getInstance().getAll(LocationHistoryEntity.class);
                ripPhotos(LocationHistoryEntity.class, "H");
                Logger.info(getClass(), "Ok H");
            }
            catch (Exception e) {
                Logger.logException(getClass(), e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            try {
                entities = GenericDao.getInstance().getAll(PreferitoEntity.class);
                ripPhotos(PreferitoEntity.class, "P");
                Logger.info(getClass(), "Ok P");
            }
            catch (Exception e) {
                Logger.logException(getClass(), e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            //cleanup
            entities = null;
            files = null;
            //statistiche
            if (ripHistoryCount > 0 || ripPreferitoCount > 0) {
                Bundle bundle = new Bundle();
                if (ripHistoryCount > 0)
                    bundle.putInt("ch", ripHistoryCount);
                if (ripPreferitoCount > 0)
                    bundle.putInt("cp", ripPreferitoCount);
                PreferenceStore.logEvent(ctx, "rip_im", bundle);
            }
        }
    }
}
