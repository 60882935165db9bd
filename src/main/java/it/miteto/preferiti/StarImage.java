/*
 * A star icon that toggles whether a location-history record is a favorite. bind looks up the
 * favorite for the record and shows a full or empty star. A click either asks to confirm removal
 * of the existing favorite or opens PreferitoActivity in creation mode. bind must run before any
 * click, because both click paths use the stored activity and record.
 */
package it.miteto.preferiti;

import util.MessageDisplay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import it.miteto.R;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;

import dao.PreferitoDao;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class StarImage extends AppCompatImageView implements View.OnClickListener {

    private PreferitoEntity preferito;
    private LocationHistoryEntity locationHistory;
    private Activity activity;

    /**
     * Used by layout inflation; it delegates with a default style of 0.
     */
    public StarImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * The star fills at once, but no favorite exists until the creation screen saves one, so
     * preferito stays null here.
     */
    private void addToFavorites() {
        setImageResource(R.drawable.star);
        PreferitoActivity.launch(activity, locationHistory.id, true);
    }

    private void onRemoveCancelled(DialogInterface d, int w) {
        MessageDisplay.dismissDialog(d, activity);
    }

    /**
     * Clearing the reference makes the next click offer adding again.
     */
    private void onRemoveConfirmed(DialogInterface d, int w) {
        preferito.remove();
        preferito = null;
        setImageResource(R.drawable.starEmpty);
        MessageDisplay.dismissDialog(d, activity);
    }

    private void showRemoveDialog() {
        new MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.deleteConfirm)
                .setNegativeButton(android.R.string.no, (d, w) -> onRemoveCancelled(d, w))
                .setPositiveButton(android.R.string.yes, (d, w) -> onRemoveConfirmed(d, w))
                .setCancelable(false)
                .create()
                .show();
    }

    public void bind(LocationHistoryEntity locationHistory, Activity activity) {
        this.activity = activity;
        this.locationHistory = locationHistory;
        this.preferito = PreferitoDao.getInstance().findByLocation(locationHistory);
        // When no favorite is found, the star is shown empty.
        if (this.preferito != null) {
            setImageResource(R.drawable.starFull);
        }
        else setImageResource(R.drawable.starEmpty);
    }

    @Override
    public void onClick(View view) {
        if (preferito != null) {
            showRemoveDialog();
        } else {
            addToFavorites();
        }
    }
}
