package photos;

import data.DatabaseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Names of new photo files, in the scheme of FotoFileUtils.
 */
public abstract class PhotoFileNames {

    public static String newFileName(DatabaseEntity entity) {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS").format(new Date());
        return "IMG_" + timestamp + "_" + FotoFileUtils.getEntityPrefix(entity) + ".jpg";
    }
}
