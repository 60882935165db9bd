package gallery;

import java.io.File;

/**
 * Told which photo of a PhotoListManager the user tapped.
 */
public interface PhotoSelectionListener {

    void onPhotoSelected(File photo);
}
