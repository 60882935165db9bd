/*
 * Lists the photo files of one entity as a horizontal strip of square thumbnails in a
 * RecyclerView, and passes taps to an optional listener. The constructor fixes the thumbnail side,
 * attaches a horizontal LinearLayoutManager and the inner adapter, then calls refresh. Refresh
 * swaps the whole photos list and tells the adapter. The adapter, hasPhotos, findPhoto and
 * firstPhoto all read that one list, which is never null once the constructor returns.
 */
package gallery;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.miteto.support.AppUtils;

import data.DatabaseEntity;

import photos.FotoFileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the photos of an entity as a row of thumbnails; a tap hands the photo to the listener.
 */
public class PhotoListManager {

    private final Activity activity;
    private final DatabaseEntity entity;
    private final PhotoSelectionListener listener;
    /**
     * Side of each thumbnail in pixels. It sets the cell's layout size and is also passed as the
     * decode size.
     */
    private final int thumbSize;
    /**
     * Replaced as a whole by refresh, never changed in place.
     */
    private List<File> photos;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a bare square ImageView. The empty anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            ImageView view = new ImageView(activity);
            view.setLayoutParams(new RecyclerView.LayoutParams(thumbSize, thumbSize));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File photo = photos.get(position);
            ImageView view = (ImageView) holder.itemView;
            // The bitmap is decoded again on every bind, with thumbSize as both requested width
            // and height.
            view.setImageBitmap(AppUtils.decodeSampledBitmap(photo.getPath(), thumbSize, thumbSize));
            // The lambda captures this position's file. With the three-argument constructor the
            // listener is null and a tap does nothing.
            view.setOnClickListener(v -> {
                if (listener != null)
                    listener.onPhotoSelected(photo);
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    };

    public PhotoListManager(Activity activity, RecyclerView recyclerView, DatabaseEntity entity) {
        this(activity, recyclerView, entity, null);
    }

    public PhotoListManager(Activity activity, RecyclerView recyclerView, DatabaseEntity entity, PhotoSelectionListener listener) {
        this.activity = activity;
        this.entity = entity;
        this.listener = listener;
        // Converts 80 dp to pixels and truncates: at density 2.625 this gives 210 px, at density
        // 2.0 it gives 160 px.
        this.thumbSize = (int) (80 * activity.getResources().getDisplayMetrics().density);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Fills photos, so getItemCount and the lookup methods never meet a null list.
        refresh();
    }

    /**
     * Reads the entity's photos again and redraws the thumbnails.
     */
    public void refresh() {
        // Arrays.asList keeps the array's order and gives a fixed-size list.
        photos = Arrays.asList(FotoFileUtils.getFotoFiles(activity, entity));
        adapter.notifyDataSetChanged();
    }

    public boolean hasPhotos() {
        return !photos.isEmpty();
    }

    /**
     * @return the listed photo with that file name, or null
     */
    public File findPhoto(String name) {
        // Compares only the file name, not the directory, and returns the first match.
        for (File photo : photos) {
            if (photo.getName().equals(name))
                return photo;
        }
        return null;
    }

    /**
     * Also true when there are no photos at all.
     */
    public boolean isMissing(String name) {
        return findPhoto(name) == null;
    }

    /**
     * @return the oldest photo, or null when there is none
     */
    public File firstPhoto() {
        // Index 0 in the order getFotoFiles returned.
        return hasPhotos() ? photos.get(0) : null;
    }
}
