package data;

import java.util.Date;

/**
 * A stored place the screens show and navigate to: a history entry or a favourite.
 */
public interface DatabaseEntity {

    int getId();

    String getTitolo();

    String getLatitude();

    String getLongitude();

    String getNote();

    boolean isLoaded();

    Date getData();
}
