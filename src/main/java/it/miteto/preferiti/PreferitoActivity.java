/*
 * Shows and edits one favorite place. On every resume, setupViews reads a location id and a
 * creation flag from the launching intent, then builds the favorite from a location-history record
 * or loads a stored one. It then fills the form and list dropdown and asks the map fragment for
 * its map. In creation mode only saving is offered, and saving also copies the location's photo
 * files under the favorite's prefix. When editing, the delete and navigate buttons are shown and a
 * back press validates and saves. Navigation starts only once location permission is available,
 * either at once, through gpsListener, or through a posted GPS-enable event.
 */
package it.miteto.preferiti;

import app.navigation.LocationConverters;
import app.navigation.NavigatorLauncher;

import lists.ListUtils;

import helpers.PreferitiHelper;

import app.monetization.AdDisplayHelper;

import app.miteto.support.EntityBundle;

import base.BaseActivity;

import logging.Logger;
import utils.PermissionCallback;

import util.MessageDisplay;
import util.TextUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import quaderix.commonmodule.services.admob.AbstractAdUnitService;
import quaderix.commonmodule.services.admob.AdServiceFactory;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;

import it.miteto.R;
import app.navigation2.NavigationUtils;

import it.miteto.EnableGpsResultEnum;
import it.miteto.RequestIntentEnum;
import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.database.entities.PreferitoEntity;
import it.miteto.foto.ViewFotoActivity;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import app.zalrefen.AdPageController;

import data.DatabaseEntity;

import dao.ListaPreferitiDao;
import location.LocationMatcher;
import dao.PreferitoDao;

import bindings.ActivityPreferitoBinding;

import events.EnableGpsResultEvent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import photos.FotoFileUtils;

import gallery.PhotoListManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PreferitoActivity extends BaseActivity implements OnMapReadyCallback {

    private ActivityPreferitoBinding binding;
    private PreferitoEntity preferito;
    /**
     * Raw list of ListaPreferitiEntity loaded by fillForm; dropdown position p maps to index p - 1
     * because entry 0 is the add-list entry.
     */
    private List listaPreferiti;
    /**
     * Read from the intent extras in setupViews; it decides which buttons are shown, whether
     * photos are copied on save and what a back press does.
     */
    private boolean isCreazione;
    /**
     * Set only in creation mode; it is the source of the new favorite and of the photos copied on
     * save.
     */
    private LocationHistoryEntity locationHistory;
    /**
     * Stays false until the map has finished loading once; until then onMapReady defers drawing
     * instead of placing the marker.
     */
    private boolean mapReady = false;
    /**
     * Null until loadBanner runs, which happens only when the page configuration allows a banner.
     */
    public AbstractAdUnitService adService;
    private PhotoListManager fotoManager;

    /**
     * Passed to the permission check in onNavigateClick; a grant starts navigation, while a denial
     * does nothing.
     */
    private final PermissionCallback gpsListener = new PermissionCallback() {
        @Override
        public void onGranted() {
            PreferitoActivity.this.openDetail();
        }

        @Override
        public void onDenied() {}
    };

    // Copies src over dst; failures are logged, not thrown
    public static void copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // A missing source returns without creating or touching the destination.
            if (!src.exists()) return;
            in = new BufferedInputStream(new FileInputStream(src));
            // The false flag truncates and overwrites an existing destination instead of appending
            // to it.
            out = new BufferedOutputStream(new FileOutputStream(dst, false));
            byte[] arr = new byte[8192];
            int read;
            try {
                // Only the count actually read is written, so a final partial chunk, for example
                // 100 bytes of an 8192-byte buffer, is not padded.
                while ((read = in.read(arr, 0, arr.length)) != -1) {
                    out.write(arr, 0, read);
                }
            } catch (Exception e) {
                // This exception is caught by the outer catch below and only logged, so callers
                // never see a failure; the finally block closes both streams first.
                throw new RuntimeException("IOException when transferring " + src.getPath() + " to " + dst.getPath());
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(PreferitoActivity.class, e);
                }
                // Each close has its own try, so a failing input close still lets the output
                // stream close and flush.
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.error(PreferitoActivity.class, e);
                }
            }
        } catch (Exception e) {
            // Reached when opening either stream fails or the copy loop fails.
            Logger.error(PreferitoActivity.class, e);
            // in is still open when dst could not be opened.
            if (in != null && out == null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    Logger.error(PreferitoActivity.class, ex);
                }
            }
        }
    }

    /**
     * Fills title, note, charging switch and list dropdown from preferito; an empty title or note
     * leaves that field's text unchanged.
     */
    private void fillForm() {
        if (TextUtils.isNotEmpty(preferito.title)) {
            binding.titleLayout.getEditText().setText(preferito.title);
        }
        if (TextUtils.isNotEmpty(preferito.note)) {
            binding.noteLayout.getEditText().setText(preferito.note);
        }
        // The flag is stored as an int, and only the value 1 turns the switch on.
        binding.ricaricaSwitch.setChecked(preferito.ricaricaAutoElettriche == 1);
        // Reloaded on each call; a null result becomes an empty list, so the dropdown still offers
        // the add-list entry.
        listaPreferiti = ListaPreferitiDao.getInstance().findAll();
        if (listaPreferiti == null) {
            listaPreferiti = new LinkedList();
        }
        // The first entry opens the list management screen
        final List<String> labels = new ArrayList<>(listaPreferiti.size() + 1);
        labels.add(getString(R.string.addList));
        for (ListaPreferitiEntity l : (List<ListaPreferitiEntity>) listaPreferiti) {
            labels.add(l.nome);
        }
        // With two lists A and B, the labels are [add, A, B]: position 0 gets the add-list icon
        // and every list gets the star icon.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dropdownItem, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setText(labels.get(position));
                v.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? R.drawable.addList : R.drawable.star, 0, 0, 0);
                v.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.iconPadding));
                return v;
            }
        };
        binding.listaDropdown.setAdapter(adapter);
        binding.listaDropdown.setOnItemClickListener(this::onListaSelected);
        // The current list is reloaded by id to show its name; false keeps this text change from
        // filtering the dropdown.
        if (preferito.listaPreferitiEntity != null) {
            ListaPreferitiEntity lista = (ListaPreferitiEntity) ListaPreferitiDao.getInstance().get(preferito.listaPreferitiEntity.id, ListaPreferitiEntity.class);
            binding.listaDropdown.setText(lista.nome, false);
        }
    }

    /**
     * Reached from the navigate button when permission is already held, from gpsListener and from
     * a successful GPS-enable event.
     */
    private void openDetail() {
        NavigatorLauncher.startNavigator(this, new EntityBundle(preferito));
    }

    /**
     * The extras keys must match the ones setupViews reads; locationId is a location-history id
     * when isCreazione is true and a favorite id otherwise.
     */
    public static void launch(Activity activity, int locationId, boolean isCreazione) {
        Intent i = new Intent(activity, PreferitoActivity.class);
        Bundle b = new Bundle();
        b.putInt("KEY_LOCATION_ID", locationId);
        b.putBoolean("KEY_IS_CREAZIONE", isCreazione);
        i.putExtras(b);
        activity.startActivity(i);
    }

    /**
     * Position 0 opens list management and clears the shown text, leaving the favorite's list
     * unchanged; returning from there runs onResume, which reloads the favorite and rebuilds the
     * dropdown. Other positions shift by one, so position 2 picks listaPreferiti.get(1).
     */
    private void onListaSelected(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(this, ListaPreferitiActivity.class);
            startActivity(intent);
            binding.listaDropdown.setText("", false);
            return;
        }
        preferito.listaPreferitiEntity = (ListaPreferitiEntity) listaPreferiti.get(position - 1);
    }

    private void onSaveClick(View v) {
        save();
    }

    private void onDeleteCancelled(DialogInterface d, int v) {
        MessageDisplay.dismissDialog(d, this);
    }

    /**
     * Deletes through the helper, drops the reference, then closes the dialog and the screen.
     */
    private void onDeleteConfirmed(DialogInterface d, int w) {
        PreferitiHelper.deletePreferito(preferito, this, true);
        preferito = null;
        MessageDisplay.dismissDialog(d, this);
        finish();
    }

    private void showDeleteDialog(View v) {
        // The dialog cannot be dismissed by tapping outside it, so the user must pick yes or no.
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.deleteConfirm)
                .setNegativeButton(android.R.string.no, (d, w) -> onDeleteCancelled(d, w))
                .setPositiveButton(android.R.string.yes, (d, w) -> onDeleteConfirmed(d, w))
                .setCancelable(false)
                .create()
                .show();
    }

    private void onNavigateClick(View v) {
        // When the check returns false, navigation is left to gpsListener or to the GPS-enable
        // event handled in onMessageEvent.
        if (NavigationUtils.checkLocationPermission(this, RequestIntentEnum.ENABLE_GPS, gpsListener)) {
            openDetail();
        }
    }

    private void openPhoto(DatabaseEntity entity, File file) {
        // The viewer receives the entity that owns the photo list and only the file's name.
        ViewFotoActivity.start(this, new EntityBundle(entity), file.getName(), true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (!mapReady) {
            // Deferred until the map calls back, then run again
            googleMap.setOnMapLoadedCallback(() -> onMapReadyPending(googleMap));
            return;
        }
        LatLng newPosition = new LatLng(Double.valueOf(preferito.latitude), Double.valueOf(preferito.longitude));
        // Each resume calls back here, so the marker of the last call is removed first.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(newPosition));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newPosition, 17.0F));
        // The my-location layer and buildings are enabled only when both fine and coarse location
        // permissions are held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            googleMap.setBuildingsEnabled(true);
        }
    }

    /**
     * The flag is set before calling onMapReady so the second pass draws instead of deferring
     * again. The load callback is then removed, and because mapReady stays true, later getMapAsync
     * calls from onResume draw at once.
     */
    private void onMapReadyPending(GoogleMap googleMap) {
        mapReady = true;
        onMapReady(googleMap);
        googleMap.setOnMapLoadedCallback(null);
    }

    /**
     * Stops when validation fails; otherwise it writes the form values into preferito and persists
     * it before the photo loop computes the favorite's prefix.
     */
    private void save() {
        if (!validate()) return;
        String nome = binding.titleLayout.getEditText().getText().toString();
        String note = binding.noteLayout.getEditText().getText().toString();
        preferito.title = nome;
        preferito.note = note;
        preferito.ricaricaAutoElettriche = binding.ricaricaSwitch.isChecked() ? 1 : 0;
        preferito.saveOrUpdate();
        if (isCreazione) {
            // Copy the location's photos under the favorite's file prefix
            for (File f : FotoFileUtils.getFotoFiles(this, locationHistory)) {
                String oldPrefix = FotoFileUtils.getFilePrefix(f);
                String prefix = FotoFileUtils.getEntityPrefix(preferito);
                String path = f.getPath();
                // Replaces every occurrence of the old prefix in the whole path; if the old prefix
                // were X and the new one Y, dir/X_1.jpg becomes dir/Y_1.jpg in the same directory.
                String newFilePath = path.replace(oldPrefix, prefix);
                File destination = new File(newFilePath);
                copyFile(new File(path), destination);
            }
        }
        // The screen closes right after saving, so callers such as onBackPressed end up leaving
        // this screen.
        Toast.makeText(this, R.string.saved, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Turning the error off clears it; turning it on shows the required-field message.
     */
    private void setFieldError(TextInputLayout ti, boolean isError) {
        ti.setErrorEnabled(isError);
        if (isError) {
            ti.setError(getString(R.string.requiredField));
        }
    }

    private void loadBanner() {
        adService = AdServiceFactory.createBannerService(AdInfoEnum.PREFERITI_BANNER.adInfo, this, R.id.adContainer, null, false);
        adService.load();
    }

    /**
     * All three errors are cleared first so stale ones vanish. The title check runs before the
     * list check, so both errors can show at once; a missing list returns false immediately.
     */
    private boolean validate() {
        boolean success = true;
        setFieldError(binding.titleLayout, false);
        setFieldError(binding.noteLayout, false);
        setFieldError(binding.listaLayout, false);
        String nome = binding.titleLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(nome)) {
            setFieldError(binding.titleLayout, true);
            success = false;
        }
        if (preferito.listaPreferitiEntity == null) {
            setFieldError(binding.listaLayout, true);
            return false;
        }
        return success;
    }

    @Override
    protected List getAdServices() {
        return ListUtils.listOf(adService);
    }

    @Override
    protected void loadAds() {
        AdPageController ad = AdPageController.getAdConfiguration(PagesEnum.PREFERITO);
        // The banner container is prepared whatever the page configuration says; loading happens
        // only when canShowBanner allows it.
        AdServiceFactory.prepareBanner(AdInfoEnum.PREFERITI_BANNER.adInfo, this, R.id.adContainer, false);
        if (ad.canShowBanner()) {
            loadBanner();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RequestIntentEnum.isGpsEnableOperation(requestCode)) {
            RequestIntentEnum requestIntent = RequestIntentEnum.fromValue(requestCode);
            EnableGpsResultEnum result = resultCode == RESULT_OK ? EnableGpsResultEnum.OK : EnableGpsResultEnum.KO;
            EnableGpsResultEvent event = new EnableGpsResultEvent(requestIntent, result);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onBackPressed() {
        // A favourite being created is cancelled: nothing is stored.
        if (isCreazione) {
            super.onBackPressed();
            return;
        }
        // When editing, an invalid form keeps the user on the screen; otherwise the favorite is
        // saved before leaving.
        if (!validate()) return;
        save();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreferitoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(R.id.toolbar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnableGpsResultEvent event) {
        Logger.debug(this.getClass(), "EnableGpsResultEvent: " + event.result.toString());
        if (event.result.equals(EnableGpsResultEnum.OK) && event.requestIntent.equals(RequestIntentEnum.ENABLE_GPS)) {
            openDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    public void setupViews() {
        binding.saveButton.setOnClickListener(this::onSaveClick);
        Bundle extras = getIntent().getExtras();
        // The keys are the ones written by launch.
        isCreazione = extras.getBoolean("KEY_IS_CREAZIONE");
        int locationId = extras.getInt("KEY_LOCATION_ID");
        if (isCreazione) {
            locationHistory = (LocationHistoryEntity) LocationMatcher.getInstance().get(locationId, LocationHistoryEntity.class);
            preferito = LocationConverters.toPreferito(locationHistory);
        } else {
            preferito = (PreferitoEntity) PreferitoDao.getInstance().get(locationId, PreferitoEntity.class);
        }
        fillForm();
        // Creation hides delete and navigate; editing hides save, leaving saving to the back
        // press.
        if (isCreazione) {
            binding.deleteButton.setVisibility(View.GONE);
            binding.navigateButton.setVisibility(View.GONE);
        } else {
            binding.saveButton.setVisibility(View.GONE);
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this);
        // The title is capped at 50 characters and the note at 200.
        InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(50) };
        binding.titleLayout.getEditText().setFilters(filter);
        InputFilter[] filter2 = new InputFilter[] { new InputFilter.LengthFilter(200) };
        binding.noteLayout.getEditText().setFilters(filter2);
        if (TextUtils.isNotEmpty(preferito.title)) {
            binding.titleLayout.getEditText().setText(preferito.title);
        }
        if (TextUtils.isNotEmpty(preferito.note)) {
            binding.noteLayout.getEditText().setText(preferito.note);
        }
        binding.deleteButton.setOnClickListener(this::showDeleteDialog);
        binding.navigateButton.setOnClickListener(this::onNavigateClick);
        // While creating, photos are listed from the location record; when editing, they come from
        // the favorite, and a click opens the viewer for that same entity.
        DatabaseEntity entity = isCreazione ? locationHistory : preferito;
        fotoManager = new PhotoListManager(this, findViewById(R.id.fotoRecyclerView), entity, file -> openPhoto(entity, file));
        fotoManager.refresh();
        // The interstitial is shown only when the refreshed list holds photos.
        if (fotoManager.hasPhotos()) {
            AdDisplayHelper.showAd(this, PagesEnum.VIEW_FOTO, AdInfoEnum.VIEW_FOTO_INTERSTITIAL);
        }
    }
}
