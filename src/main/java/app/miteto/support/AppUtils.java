package app.miteto.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import quaderix.commonmodule.shared_preference.PreferenceBean;
import quaderix.databasemodule.dao.GenericDao;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;
import it.miteto.settings.MiteToSettings;
import it.miteto.widget.WidgetEnum;

import java.io.File;

import utils.PreferenceStore;
import logging.Logger;

public abstract class AppUtils {

    /**
     * Each count is added only when requested and its DAO call succeeds. The event is logged even
     * with an empty bundle.
     */
    public static void saveCountStats(Context ctx, boolean history, boolean preferiti) {
        Bundle b = new Bundle();
        if (history) {
            try {
                int count = GenericDao.getInstance().count(LocationHistoryEntity.class);
                b.putInt("c_c", count);
            }
            catch (Exception e) {}
        }
        if (preferiti) {
            try {
                int count = GenericDao.getInstance().count(PreferitoEntity.class);
                b.putInt("c_p", count);
            }
            catch (Exception e) {}
        }
        PreferenceStore.logEvent(ctx, "count_stat", b);
    }

    /**
     * Ritorna un valore di ridimensionamento approssimato di un'immagine, come
     * potenza di 2
     * @param options dimensioni originali del bitmap
     * @param reqWidth larghezza richiesta
     * @param reqHeight altezza richiesta
     * @return un valore approssimato per il ridimensionamento
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Dimensioni originali della fotografia
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Stays 1 when the image already fits. Example: 4000x3000 with 1000x750 requested gives
        // halves of 2000x1500, then 2, then 4; 500 < 1000 stops it, so the result is 4 (decoded
        // 1000x750).
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calcola il campione più grande, potenza di due, il quale permetta a un bitmap di
            // riempirsi alle dimensioni richieste
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Ricava un bitmap stimato e calcolato alle dimensioni richieste
     * @param imagePath percorso dell'immagine
     * @param reqWidth larghezza desiderata
     * @param reqHeight altezza desiderata
     * @return un bitmap alle dimensioni approssimate
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Calcola un fattore di riduzione approssimativo
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false; // questa volta decodifica l'immagine
        return decodeRotatedBitmap(imagePath, options);
    }


    public static File getPhotoDirectory(Context ctx) {
        // Uses the first media directory. A failed mkdirs is only logged, so the returned File may
        // not exist.
        File base = ctx.getExternalMediaDirs()[0];
        File img_dir = new File(base, "FindParkedCar");
        if (!img_dir.exists()) {
            if (!img_dir.mkdirs())
                Logger.error(AppUtils.class, "Impossibile creare la directory di output");
        }
        return img_dir;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            // Any failure, such as a missing service, is only logged.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        catch (Exception e) {
            Logger.logException(AppUtils.class, e);
        }
    }


    /**
     * Ritorna la foto ruotata secondo l'orientamento EXIF
     * @param photoPath percorso fisico fotografia
     * @param options opzioni di decodifica
     * @return un bitmap ruotato opportunamente, null se il file non può essere decodificato
     * @throws RuntimeException se la lettura dei dati EXIF o la rotazione falliscono
     */
    private static Bitmap decodeRotatedBitmap(String photoPath, BitmapFactory.Options options) {
        Bitmap orig = BitmapFactory.decodeFile(photoPath, options);
        if (orig == null)
            return null;
        int rotate = 0;
        File photo = new File(photoPath);
        try {
            ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // rotate ends at -90, -180 or -270; the negation at postRotate turns it into 90, 180
            // or 270 degrees clockwise. Flipped or transposed orientations leave it 0 and return
            // the image unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate -= 90;
                    rotate -= 90;
                    rotate -= 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate -= 90;
                    rotate -= 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate -= 90;
                    break;
            }
            if (rotate != 0) {
                // Copied into a mutable ARGB_8888 bitmap before the rotated one is created with
                // filtering.
                Bitmap result = orig.copy(Bitmap.Config.ARGB_8888, true);
                Matrix matrix = new Matrix();
                matrix.postRotate(-rotate);
                return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(),
                        matrix, true);
            }
            return orig;
        }
        catch (Exception e) {
            // An EXIF read failure becomes unchecked and reaches decodeSampledBitmap callers, even
            // though the pixels decoded.
            throw new RuntimeException(e);
        }
    }

    public static void toggleWidget(Context context, WidgetEnum widgetEnum, boolean use) {
        Logger.debug(AppUtils.class, "Usa widget: "+use);
        MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
        // Returns when the stored flag already equals use, so nothing is saved or mirrored for a
        // no-op.
        if ((use && settings.usaWidget(widgetEnum)) || (!use && !settings.usaWidget(widgetEnum)))
            return;
        // Settings are saved first, then mirrored into WidgetPreferences.
        settings.setUsaWidget(widgetEnum, use);
        settings.save();
        WidgetPreferences.setWidgetUsage(context, widgetEnum, use);
    }
}
