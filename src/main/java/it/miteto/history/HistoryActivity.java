/*
 * Lists the saved location history, shows each entry as a row and as a map marker, and lets the
 * user open, delete or clear entries and toggle history recording. reloadEntities is the one
 * refresh path: it fetches all entries from LocationMatcher into the shared entities list, rebinds
 * the list adapter and then calls updateMarkers. The map is ready to use only after two steps:
 * onMapReady first registers a map-loaded callback, and initMap then sets mapReady and calls
 * onMapReady again. Until then updateMarkers does nothing. The ENABLE_CRONOLOGIA session flag is
 * read with a default of true, and checkHistoryEnabled clears history on resume when it is false.
 */
package it.miteto.history;

import lists.ListUtils;

import app.monetization.AdDisplayHelper;
import app.monetization.LocationHistoryCleaner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import base.BaseActivity;

import logging.Logger;

import util.MessageDisplay;
import util.TextUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import quaderix.commonmodule.services.admob.AbstractAdUnitService;
import quaderix.commonmodule.shared_preference.PreferenceBean;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.navigation2.AppSession;
import app.navigation2.NavigationUtils;
import it.miteto.R;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.preferiti.StarImage;
import it.miteto.settings.MiteToSettings;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.util.LinkedList;
import java.util.List;

import location.LocationMatcher;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class HistoryActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private ListView listView;
    public AbstractAdUnitService adUnitService;
    private GoogleMap map;
    private boolean historyEnabled = false;
    /**
     * Entries for the current screen, as LocationHistoryEntity objects. The adapter and the
     * markers are built from this same list, and reloadEntities replaces it.
     */
    List entities = null;
    LocationHistoryEntity selectedEntity = null;
    private boolean mapReady = false;

    /**
     * Markers currently on the map. Each one is tagged with its entity so that onMarkerClick can
     * open it.
     */
    private List markers = new LinkedList();

    private void clearHistory() {
        // The first entry is taken out of the list before it is handed to the cleaner, so only the
        // remaining entries are passed to removeLocationEntries. For example, with 5 entries, 4
        // are passed.
        if (entities.size() > 0)
            entities.remove(0);

        LocationHistoryCleaner.removeLocationEntries(entities, this);
        historyEnabled = false;
        // Stores the disabled state in the session so that later reads, such as
        // checkHistoryEnabled on resume, see recording as off.
        AppSession.getInstance().putBoolean("ENABLE_CRONOLOGIA", false);
        reloadEntities();
    }

    private void showAdBanner() {
        AdDisplayHelper.showBannerOrNativeFallback(this, PagesEnum.HISTORY, AdInfoEnum.HISTORY_BANNER, null);
    }

    private class HistoryAdapter extends ArrayAdapter {

        private final int layoutResId;

        public HistoryAdapter(Context context, int layoutId, List objects) {
            super(context, layoutId, objects);
            layoutResId = layoutId;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the list has no recycled view to reuse. Otherwise the
            // recycled view is rebound with this position's entity.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            }

            LocationHistoryEntity obj = (LocationHistoryEntity) getItem(position);
            // Only the row at position 0 gets first set to true, which makes its divider visible.
            bindView(HistoryActivity.this, convertView, obj, position == 0);

            return convertView;
        }
    }

    private void updateMarkers() {
        if (!mapReady) {
            // googleMap non ancora pronto: ignoro
            return;
        }

        // Rimuove marker esistenti se presenti
        if (!markers.isEmpty()) {
            // Old markers are removed before any early return, so an empty history also leaves the
            // map with no markers.
            for (Marker m : (List<Marker>) markers) m.remove();
            markers.clear();
        }

        if (entities == null || entities.isEmpty()) return;

        // Registered on each rebuild because the GoogleMap instance can change with each
        // getMapAsync call made from onResume.
        map.setOnMarkerClickListener(this);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Object obj : entities) {
            LocationHistoryEntity entity = (LocationHistoryEntity) obj;
            // Latitude and longitude are stored as strings and must parse as decimal numbers.
            LatLng latLng = new LatLng(Double.parseDouble(entity.latitude), Double.parseDouble(entity.longitude));
            builder.include(latLng);
            Marker marker = map.addMarker(new MarkerOptions().position(latLng));
            marker.setTag(entity);
            markers.add(marker);
        }

        LatLngBounds bounds = builder.build();
        // Fits every marker in view with 130 px of padding, and a single entry yields a one-point
        // bounds. Moving the camera with bounds and padding needs a laid-out map, which the
        // map-loaded wait in onMapReady provides before mapReady is set.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 130));
    }

    private void checkHistoryEnabled() {
        //Se è disponibile una posizione e la cronologia è disattivata, la cancella.
        boolean available = LocationMatcher.getInstance().isLocationAvailable();
        boolean enabled = AppSession.getInstance().getBoolean("ENABLE_CRONOLOGIA", true);
        // Clearing runs only when a position is available and the flag reads false. If no position
        // is available, a disabled flag leaves the history untouched.
        if (available && !enabled)
            //Cancella la cronologia
            clearHistory();
    }

    static void bindView(HistoryActivity activity, View view, LocationHistoryEntity entity, boolean first) {
        activity.populateRow(view, entity, first);
    }

    private void populateRow(View view, LocationHistoryEntity entity, boolean showDivider) {
        try {
            // The divider is hidden on every row except position 0, where showDivider is true.
            view.findViewById(R.id.divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);

            if (entity != null) {

                TextView tvtitle = view.findViewById(R.id.titleField);
                TextView tvnote = view.findViewById(R.id.noteText);
                TextView tvdate = view.findViewById(R.id.dateText);
                tvdate.setText(NavigationUtils.formatDateTime(entity.date));

                if (TextUtils.hasText(entity.title)) {
                    tvtitle.setVisibility(View.VISIBLE);
                    tvtitle.setText(entity.title);
                } else
                    tvtitle.setVisibility(View.GONE);

                if (TextUtils.hasText(entity.note)) {
                    tvnote.setVisibility(View.VISIBLE);
                    tvnote.setText(entity.note);
                } else
                    tvnote.setVisibility(View.GONE);

                View details = view.findViewById(R.id.detailsButton);
                View open = view.findViewById(R.id.openButton);

                // Recycled rows keep the listener from their previous entity, so it is cleared and
                // then bound to this row's entity.
                details.setOnClickListener(null);
                details.setOnClickListener(v -> onDetailsClicked(entity, v));

                open.setOnClickListener(null);
                open.setOnClickListener(v -> onOpenClicked(entity, v));

                StarImage starImage = view.findViewById(R.id.starImage);
                starImage.bind(entity, this);
            }
        } catch (Exception e) {
            // Any failure while binding a row is logged and swallowed, so one bad entry leaves its
            // row partly filled instead of breaking the list.
            Logger.error(getClass(), e);
        }
    }

    private void reloadEntities() {
        entities = LocationMatcher.getInstance().getAll();
        selectedEntity = null;

        // entities is never left null: a missing or empty result becomes an empty list, so the
        // adapter and the callers' size checks always have a list to work with.
        if (entities == null || entities.isEmpty())
            entities = new LinkedList();

        HistoryAdapter adapter = new HistoryAdapter(this, R.layout.historyRow, entities);
        listView.setAdapter(adapter);

        //Map initialization
        updateMarkers();
    }

    private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        //Cancella tutta la cronologia
        LocationHistoryCleaner.removeAllLocationHistory(this);

        //Reset delle a location della macchina
        MiteToSettings behavior = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
        // After the whole history is removed, the stored car position is reset to 0.0, 0.0 and
        // saved.
        behavior.latitude = 0.0;
        behavior.longitude = 0.0;
        behavior.save();

        reloadEntities();
    }

    private void onDeleteAllCancelled(DialogInterface dialog, int which) {
        MessageDisplay.dismissDialog(dialog, this);
    }

    private void onClearHistoryConfirmed(DialogInterface dialog, int which) {
        clearHistory();
    }

    private void onClearHistoryCancelled(DialogInterface dialog, int which) {
        MessageDisplay.dismissDialog(dialog, this);
    }

    private void onDetailsClicked(LocationHistoryEntity entity, View sender) {
        showDeleteDialog(entity);
    }

    private void onOpenClicked(LocationHistoryEntity selectedEntity, View sender) {
        openPosition(selectedEntity);
    }

    private void initMap(GoogleMap googleMap) {
        mapReady = true;
        // Calls onMapReady again now that mapReady is true, so that it goes on to updateMarkers.
        // The loaded callback is then unregistered so it does not run again.
        onMapReady(googleMap);
        googleMap.setOnMapLoadedCallback(null);
    }

    private void onDeleteConfirmed(LocationHistoryEntity entity, DialogInterface dialog, int which) {
        LocationHistoryCleaner.removeLocationEntry(entity, this, true);
        reloadEntities();
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        MessageDisplay.dismissDialog(dialog, this);
    }

    public void showDeleteDialog(LocationHistoryEntity entity) {

        new MaterialAlertDialogBuilder(this).setTitle(R.string.deleteTitle)
                .setCancelable(false)
                .setMessage(R.string.deleteMessage)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onDeleteConfirmed(entity, dialog, which))
                .setNegativeButton(android.R.string.no, (dialog, which) -> onDeleteCancelled(dialog, which))
                .setIcon(R.drawable.alertIcon)
                .create()
                .show();
    }

    @Override
    protected List getAdServices() {
        return ListUtils.listOf(adUnitService);
    }

    @Override
    protected void loadAds() {
        // Mostra il banner per i dettagli
        AdDisplayHelper.showAd(this, PagesEnum.VIEW_POSITION, AdInfoEnum.VIEW_POSITION_BANNER);

        // Tenta di mostrare l'interstitial
        boolean shown = AdDisplayHelper.showInterstitial(this, PagesEnum.HISTORY, AdInfoEnum.HISTORY_INTERSTITIAL, () -> {
            onInterstitialClosed();
        });

        // Se l'interstitial NON viene mostrato, mostra il banner
        if (!shown) {
            // The history banner is shown now when no interstitial appeared. Otherwise it is shown
            // by onInterstitialClosed after the interstitial is dismissed.
            showAdBanner();
        }
    }

    private void onInterstitialClosed() {
        showAdBanner();
    }

    public void cancellaTutto(View view) {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.clearAllTitle)
                .setCancelable(false)
                .setMessage(R.string.clearAllMessage)
                .setPositiveButton(R.string.confirm, (dialog, which) -> onDeleteAllConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDeleteAllCancelled(dialog, which))
                .setIcon(R.drawable.alertIcon)
                .create()
                .show();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LocationHistoryEntity entity = (LocationHistoryEntity) marker.getTag();
        openPosition(entity);
        // Returning true consumes the click, so the map skips its default marker handling, and
        // only the entry's detail screen opens.
        return true;
    }

    public void showEnableHistoryDialog() {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.enableHistory)
                .setCancelable(false)
                .setMessage(R.string.enableMessage)
                .setPositiveButton(R.string.enableHistory, (dialog, which) -> onClearHistoryConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onClearHistoryCancelled(dialog, which))
                .setIcon(R.drawable.alertIcon)
                .create()
                .show();
    }

    public void openPosition(LocationHistoryEntity entity) {
        ViewPositionActivity.startViewPosition(this, entity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.history);

        listView = findViewById(R.id.historyList);

        historyEnabled = AppSession.getInstance().getBoolean("ENABLE_CRONOLOGIA", true);

        setupToolbar(R.id.toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.historyMenu, menu);

        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        MenuItem menuHistory = menu.findItem(R.id.historyToggleItem);

        // The check mark is refreshed from historyEnabled each time the menu opens.
        menuHistory.setChecked(historyEnabled);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);

        int itemId = item.getItemId();

        if (itemId == R.id.historyToggleItem) {
            historyEnabled = AppSession.getInstance().getBoolean("ENABLE_CRONOLOGIA", true);
            if (historyEnabled) {
                showEnableHistoryDialog();
            } else
                AppSession.getInstance().putBoolean("ENABLE_CRONOLOGIA", true);
            historyEnabled = AppSession.getInstance().getBoolean("ENABLE_CRONOLOGIA", true);

            // Reloads immediately. This does not wait for the dialog, whose confirm path reloads
            // again through clearHistory.
            reloadEntities();

            return true;
        }

        if (itemId == R.id.clearAllItem) {
            cancellaTutto(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        // Reloads before checkHistoryEnabled, which may clear entries and reload again, so the map
        // visibility below reflects the final list.
        reloadEntities();

        historyEnabled = AppSession.getInstance().getBoolean("ENABLE_CRONOLOGIA", true);

        //Controlla il settaggio della cronologia per
        //forzare la cancellazione se è richiesto.
        checkHistoryEnabled();

        //Map initialization
        if (entities == null || entities.isEmpty()) {
            findViewById(R.id.mapFragment).setVisibility(View.GONE);
        } else {
            // An empty history on an earlier resume hid the map.
            findViewById(R.id.mapFragment).setVisibility(View.VISIBLE);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapFragment);
            // Requested on every resume that has entries. After the first load, mapReady stays
            // true, so later callbacks go straight to updateMarkers.
            mapFragment.getMapAsync(this);
        }

        super.onResume();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;

        // The first callback only stores the map and waits for it to finish loading. Markers are
        // drawn once initMap has set mapReady.
        if (!mapReady) {
            googleMap.setOnMapLoadedCallback(() -> initMap(googleMap));
            return;
        }

        updateMarkers();
    }
}
