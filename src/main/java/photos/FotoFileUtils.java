package photos;

import android.content.Context;

import app.miteto.support.AppUtils;

import data.DatabaseEntity;

import it.miteto.database.entities.PreferitoEntity;

import java.io.File;
import java.util.Arrays;

/**
 * Photo files of an entity. A photo is named x_yyyyMMdd_HHmmss.SSS_prefix.jpg in the photo
 * directory, where the prefix is H-id for a history entry and P-id for a favourite.
 */
public abstract class FotoFileUtils {

    /**
     * @return the entity's photo files, oldest first
     */
    public static File[] getFotoFiles(Context context, DatabaseEntity entity) {
        String suffix = "_" + getEntityPrefix(entity) + ".jpg";
        File[] files = AppUtils.getPhotoDirectory(context).listFiles(file -> file.getName().endsWith(suffix));
        if (files == null)
            return new File[0];
        Arrays.sort(files);
        return files;
    }

    /**
     * @return the prefix part of a photo's name, as "H-12"
     */
    public static String getFilePrefix(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('_') + 1).replace(".jpg", "");
    }

    public static String getEntityPrefix(DatabaseEntity entity) {
        return (entity instanceof PreferitoEntity ? "P" : "H") + "-" + entity.getId();
    }
}
