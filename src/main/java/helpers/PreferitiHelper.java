/*
 * Deletes favourites together with their photo files, and deletes lists together with the
 * favourites in them. After each deletion the count statistics are saved again.
 */
package helpers;

import android.app.Activity;

import app.miteto.support.AppUtils;

import dao.PreferitoDao;

import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.PreferitoEntity;

import photos.FotoFileUtils;

import java.io.File;

/**
 * Deletes favourite lists and favourites together with their photos.
 */
public abstract class PreferitiHelper {

    /**
     * Deletes the list and every favourite in it.
     */
    public static void deleteLista(ListaPreferitiEntity lista, Activity activity) {
        // Each favourite is removed with refreshStats false, so the statistics are saved only
        // once, after the list itself is gone.
        for (Object preferito : PreferitoDao.getInstance().findByLista(lista))
            deletePreferito((PreferitoEntity) preferito, activity, false);
        lista.remove();
        AppUtils.saveCountStats(activity, false, true);
    }

    public static void deletePreferito(PreferitoEntity preferito, Activity activity, boolean refreshStats) {
        // The favourite's photo files are deleted before its record is removed.
        for (File photo : FotoFileUtils.getFotoFiles(activity, preferito))
            photo.delete();
        preferito.remove();
        if (refreshStats)
            AppUtils.saveCountStats(activity, false, true);
    }
}
