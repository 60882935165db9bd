/*
 * Shows one stored location for viewing and editing. onResume loads the selected
 * LocationHistoryEntity from LocationMatcher, fills the title, note and charge checkbox, rebuilds
 * the photo strip and asks the map fragment for its map. onMapReady then centres a marker on the
 * location. onPause writes the three edited fields back and saves the entity, which relies on
 * onResume having loaded it first. Typing in either field shows that field's end icon and
 * schedules hideKeyboard through a RestartableTimer, and leaving through back sets
 * HomeActivity.pendingMemorizzazioneAd.
 */
package it.miteto;

import app.navigation.LocationConverters;

import app.monetization.AdDisplayHelper;

import app.miteto.support.AppUtils;
import app.miteto.support.EntityBundle;
import app.miteto.support.LocationSharer;
import app.miteto.support.RestartableTimer;
import app.miteto.support.SessionFlags;
import app.miteto.support.TextWatcherAdapter;

import base.BaseActivity;

import util.MessageDisplay;

import location.LocationMatcher;

import gallery.PhotoListManager;

import app.navigation2.HomeActivity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.foto.ScattaFotoActivity;
import it.miteto.foto.ViewFotoActivity;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.EnableShareAppFirebaseConfig;
import it.miteto.utility.PagesEnum;

import java.io.File;

public class PosizioneMemorizzataActivity extends BaseActivity implements OnMapReadyCallback {


    /**
     * Built from the entity's coordinates in onResume and used by the map, share and
     * manual-position actions.
     */
    private Location location;

    private GoogleMap map;

    private LocationHistoryEntity entity;

    private CheckBox electricCheckBox;

    private Button shareButton;

    private MarkerOptions markerOptions;

    private PhotoListManager photoList;

    private TextInputLayout noteLayout;

    private TextInputLayout titleLayout;

    /**
     * Runs hideKeyboard once its scheduled delay elapses.
     */
    private RestartableTimer timer;

    private void restartTimer() {
        // Each text change schedules hideKeyboard 4000 ms ahead.
        timer.schedule(4000L);
    }

    private void goBack() {
        onBackPressed();
    }

    private void openHelp() {
        MessageDisplay.shareApp(this, "PosizioneMemorizzataActivity");
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onPhotoClick(View view) {
        takePhoto();
    }

    private void onHelpClick(View view) {
        openHelp();
    }

    private void onShareClick(View view) {
        LocationSharer.shareLocation(this, location);
    }

    private void openPhoto(File file) {
        ViewFotoActivity.start(this, new EntityBundle(entity), file.getName(), true);
    }

    private void openManualPosition(View v) {
        SetPositionManuallyActivity.startWithLocation(this, location, true);
    }

    private void takePhoto() {
        ScattaFotoActivity.start(this, new EntityBundle(entity));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Static flag on HomeActivity, raised each time this screen is left through back.
        HomeActivity.pendingMemorizzazioneAd = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_posizione_memorizzata);

        timer = new RestartableTimer(() -> hideKeyboard());

        findViewById(R.id.back_button).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.take_photo_button).setOnClickListener(v -> onPhotoClick(v));
        // The dopoMem flag from the share-app remote config decides whether the share-app button
        // is shown at all.
        SessionFlags sessionFlags = (new EnableShareAppFirebaseConfig()).get();
        View helpView = findViewById(R.id.share_app_button);

        if (!sessionFlags.dopoMem) {
            helpView.setVisibility(View.GONE);
        } else {
            helpView.setOnClickListener(v -> onHelpClick(v));
        }

        titleLayout = findViewById(R.id.title_input);
        // The end icon stays hidden until the field is edited; the watcher below turns it on.
        titleLayout.setEndIconVisible(false);

        titleLayout.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                titleLayout.setEndIconVisible(true);
                restartTimer();
            }
        });
        noteLayout = findViewById(R.id.note_input);

        noteLayout.setEndIconVisible(false);

        noteLayout.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                noteLayout.setEndIconVisible(true);
                restartTimer();
            }
        });
        electricCheckBox = findViewById(R.id.electric_charge_checkbox);
        shareButton = findViewById(R.id.share_position_button);

        // Position sharing is gated by a remote config flag; when the flag is off the button is
        // hidden and no listener is set.
        boolean isEnabledCondivisionePosizione = FirebaseRemoteConfig.getInstance().getBoolean("isEnabledCondivisionePosizione");
        if (isEnabledCondivisionePosizione) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(v -> onShareClick(v));
        } else {
            shareButton.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reads the fields as they stand at pause time and overwrites the entity's values, even if
        // nothing was edited.
        String title = titleLayout.getEditText().getText().toString();
        String note = noteLayout.getEditText().getText().toString();
        entity.title = title;
        entity.note = note;
        // The checkbox is stored as an int, 1 for checked and 0 otherwise, matching the == 1 test
        // in onResume.
        entity.ricaricaAutoElettriche = electricCheckBox.isChecked() ? 1 : 0;
        entity.saveOrUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The entity is reloaded on every resume, so values saved in onPause and changes made on
        // other screens are picked up on return.
        entity = LocationMatcher.getInstance().getSelectedLocation();

        location = new Location("AA");
        // Coordinates are kept as strings; a value that does not parse as a double makes
        // parseDouble throw here.
        location.setLatitude(Double.parseDouble(entity.latitude));
        location.setLongitude(Double.parseDouble(entity.longitude));
        // setText triggers the watchers added in onCreate, which show the end icons and schedule
        // the timer.
        titleLayout.getEditText().setText(entity.title);
        noteLayout.getEditText().setText(entity.note);
        electricCheckBox.setChecked(entity.ricaricaAutoElettriche == 1);
        // The icons are hidden again after the text has been loaded, so they stay off until a real
        // edit.
        titleLayout.setEndIconVisible(false);
        noteLayout.setEndIconVisible(false);
        // A new manager is built on each resume; tapping a photo opens ViewFotoActivity with that
        // file's name.
        photoList = new PhotoListManager(this, findViewById(R.id.photo_list), entity, file -> openPhoto(file));
        photoList.refresh();
        // The interstitial is requested on every resume while the entity has photos.
        if (photoList.hasPhotos()) {
            AdDisplayHelper.showAd(this, PagesEnum.VIEW_FOTO, AdInfoEnum.VIEW_FOTO_INTERSTITIAL);
        }

        findViewById(R.id.set_position_button).setOnClickListener(p -> openManualPosition(p));

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // getMapAsync is called on every resume, so this can run more than once; clearing first
        // keeps a single marker on the map.
        map.clear();

        // location is assigned in onResume before getMapAsync is called there.
        markerOptions = new MarkerOptions().draggable(true).title(getString(R.string.parked_car_title));
        LatLng latLng = LocationConverters.toLatLng(location);
        markerOptions.position(latLng);
        // Zoom level 18 frames the marker at street scale.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0F));
        map.addMarker(markerOptions);

    }

}
