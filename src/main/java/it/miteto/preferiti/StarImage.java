package it.miteto.preferiti;

import helpers.MessageDisplay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.q_2;

import core.DrawableResources;
import app.navigation2.StringResources;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;

import dao.PreferitoDao;

import F3.b_2;

/**
 * Star toggle for one location: a full star means a favorite exists. bind must be called before
 * any click, since activity and locationHistory start null.
 */
public class StarImage extends q_2 implements View.OnClickListener {

    private PreferitoEntity preferito;
    private LocationHistoryEntity locationHistory;
    private Activity activity;

    public StarImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    private void addToFavorites() {
        setImageResource(DrawableResources.star);
        // preferito stays null here, so another click before the next bind opens the creation
        // screen again.
        PreferitoActivity.launch(activity, locationHistory.id, true);
    }

    private void on(DialogInterface d, int w) {
        MessageDisplay.dismiss(d, activity);
    }

    private void onRemoveConfirmed(DialogInterface d, int w) {
        preferito.remove();
        // Cleared so the next click adds instead of removing.
        preferito = null;
        setImageResource(DrawableResources.starEmpty);
        MessageDisplay.dismiss(d, activity);
    }

    private void showRemoveDialog() {
        new b_2(activity)
                .B(StringResources.deleteConfirm)
                .D(android.R.string.no, (d, w) -> on(d, w))
                .H(android.R.string.yes, (d, w) -> onRemoveConfirmed(d, w))
                .x(false)
                .a()
                .show();
    }

    public void bind(LocationHistoryEntity locationHistory, Activity activity) {
        this.activity = activity;
        this.locationHistory = locationHistory;
        this.preferito = PreferitoDao.getInstance().findByLocation(locationHistory);
        // When no favorite is found, the image is left as it was.
        if (this.preferito != null) {
            setImageResource(DrawableResources.starFull);
        }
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
