/*
 * Static helpers for the memory game. They format elapsed time as minutes and seconds, keep the
 * best level in AppSession under MEMORY_RECORD, and decode a board image from the app assets. The
 * image is sampled to about one column's width of the screen.
 */
package game;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.miteto.support.AppUtils;

import app.navigation2.AppSession;

import logging.Logger;

import java.io.InputStream;
import java.util.Locale;

/**
 * Helpers of the memory game.
 */
public abstract class GameUtils {

    /**
     * loadImage cuts exactly this many characters from the value, so the value must start with
     * this prefix.
     */
    private static final String ASSETS = "assets:";

    /**
     * @return the time as minutes:seconds, as "01:05"
     */
    public static String formatTime(long millis) {
        // Integer division drops the remainder: 65,999 ms gives 65 s, shown as "01:05". Minutes
        // have no cap, so 6,000 s shows as "100:00".
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Keeps the highest level completed (MEMORY_RECORD).
     */
    public static void recordLevel(int level) {
        AppSession session = AppSession.getInstance();
        // The stored level only rises. An equal or lower level leaves it unchanged.
        if (level > session.getInt("MEMORY_RECORD", 0))
            session.putInt("MEMORY_RECORD", level);
    }

    /**
     * Shows the image "assets:&lt;path&gt;" in the view, decoded for a board of that many columns.
     */
    public static void loadImage(String value, ImageView view, int columns, Activity activity) {
        String path = value.substring(ASSETS.length());
        // The target square side is the screen width divided by the columns: 1080 px over 4
        // columns gives 270 px.
        int size = activity.getResources().getDisplayMetrics().widthPixels / columns;
        // The first stream is used up by the bounds-only pass, so the real decode reads from a
        // second, fresh stream.
        try (InputStream bounds = activity.getAssets().open(path); InputStream in = activity.getAssets().open(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bounds, null, options);
            options.inSampleSize = AppUtils.calculateInSampleSize(options, size, size);
            options.inJustDecodeBounds = false;
            view.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
        } catch (Exception e) {
            // Any failure is logged, and the view keeps whatever image it already had.
            Logger.error(GameUtils.class, e);
        }
    }
}
