/*
 * Shows the live position fix while the device locates itself, and saves it once the fix is final.
 * onCreate starts a PositionTracker that calls onLocationChanged for each update and then
 * onPositionReady or onPositionFailed. Every update goes through updateLocationViews, which fills
 * in the coordinates, picks a blinking red, yellow or green light from the accuracy and, once the
 * map has loaded, moves the camera. The map arrives in two steps: onMapReady first only stores it,
 * and the load callback then re-enters it through initMap. Tracking stops on pause and on destroy.
 */
package it.miteto;

import app.monetization.AdDisplayHelper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import position.SavePositionTask;

import steplog.StepLogger;

import app.miteto.support.WidgetPreferences;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import base.BaseActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

import app.navigation2.DistanceUnits;
import app.navigation2.NavigationUtils;

import util.MessageDisplay;

import it.miteto.settings.MiteToSettings;
import it.miteto.steps.StepEventEnum;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import location.PositionListener;
import location.PositionTracker;

/**
 * The type Update position activity.
 */
public class UpdatePositionActivity extends BaseActivity
	implements PositionListener, OnMapReadyCallback {

	/**
	 * Created and started in onCreate, stopped on pause, restarted on resume, and set to null in
	 * onDestroy, so it must not be used after that.
	 */
	private PositionTracker locationHelper;

	private TextView latitudeView;

	private TextView longitudeView;

	private TextView precisionView;

	private ImageView redSignal;

	private ImageView yellowSignal;

	private ImageView greenSignal;
	/**
	 * The light whose blink animation is running; startBlinking compares against it so that a
	 * repeated level does not restart the animation.
	 */
	private ImageView currentSignal;

	/**
	 * Stays null until the map fragment delivers the map, and is set on the first onMapReady call,
	 * before the map has loaded.
	 */
	private GoogleMap googleMap;
	/**
	 * Latest fix from onLocationChanged; it is passed to the manual screen when locating fails,
	 * and is null if no update came first.
	 */
	private Location lastLocation;
	MiteToSettings settings = null;

	/**
	 * Becomes true only in initMap, after the map has finished loading; until then the camera is
	 * not moved and onMapReady only registers the load callback.
	 */
	private boolean mapReady = false;

	/**
	 * Init map.
	 *
	 * @param googleMap the google map
	 */
	private void initMap(GoogleMap googleMap)
	{
		// mapReady must be set before calling onMapReady, or that call would only register this
		// callback again; the callback is cleared afterwards so it fires once.
		mapReady = true;
		onMapReady (googleMap);
		googleMap.setOnMapLoadedCallback(null);
	}

	private void onSetPositionManually(DialogInterface dialog, int which)
	{
		// Opens the manual position screen from the last fix seen, which may be null.
		SetPositionManuallyActivity.startWithLocation (this, lastLocation, false);
		MessageDisplay.dismissDialog(dialog, this);
	}

	private void onCancelDialog(DialogInterface dialogInterface, int i)
	{
		MessageDisplay.dismissDialog(dialogInterface, this);
		// Cancelling closes the whole screen, not just the dialog.
		finish();
	}

	private void updateAccuracySignal(Location location) {
		// The accuracy radius is truncated to an int, so 12.9 compares as 12; above the yellow
		// limit shows red, above the minimum up to the yellow limit shows yellow, and anything
		// else shows green.
		int accuracy = (int)location.getAccuracy ();
		if (accuracy > AccuracyEnum.ACCURACY_SEMAPHORE_YELLOW.value)
			startBlinking (redSignal);
		else if (accuracy <= AccuracyEnum.ACCURACY_SEMAPHORE_YELLOW.value &&
			accuracy > AccuracyEnum.ACCURACY_MIN.value)
			startBlinking (yellowSignal);
		else
			startBlinking (greenSignal);
	}

	private void stopBlinking (ImageView imageView)
	{
		if (imageView == null)
			return;

		if (imageView.getAnimation () != null)
			imageView.getAnimation ().cancel ();
		imageView.setAnimation (null);
	}

	private void startBlinking(ImageView imageView) {

		// Returning here keeps a running animation from restarting when consecutive fixes fall in
		// the same accuracy band.
		if (currentSignal == imageView && currentSignal != null)
			return;

		stopBlinking (currentSignal);
		currentSignal = imageView;

		// Alpha goes from 1 to 0 in 500 ms and then back in reverse, forever, so each on-off blink
		// lasts one second.
		Animation anim = new AlphaAnimation (1.0f, 0.0f);
		anim.setDuration (500); //You can manage the blinking time with this parameter
		anim.setInterpolator (new LinearInterpolator ());
		anim.setRepeatCount (Animation.INFINITE);
		anim.setRepeatMode (Animation.REVERSE);
		imageView.startAnimation (anim);

	}

	@Override
	public void onPositionFailed() {

		// Records the failure step before asking whether to set the position by hand or to leave.
		StepLogger.logStep (this, StepEventEnum.step_on_mem_ko);

		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder (this);
		builder.setTitle (R.string.location_error_title);
		builder.setMessage (R.string.location_error_message);
		builder.setIcon (R.drawable.location_error_icon);
		builder.setPositiveButton (android.R.string.ok,
			(d, w) -> onSetPositionManually (d, w));
		builder.setNegativeButton ( R.string.cancel,
			(d, w) -> onCancelDialog (d, w));
		builder.create ().show();

		// The widget's stored position is cleared whichever button is pressed, because this runs
		// right after the dialog is shown.
		WidgetPreferences.clearSavedPosition(this);
	}

	@Override
	public void onPositionReady(Location location) {
		updateLocationViews(location);
		// Only the green light's animation is cancelled here; currentSignal still refers to the
		// last light started.
		stopBlinking(greenSignal);

		// Saves the final fix in the background together with the map, which is still null if the
		// fragment has not delivered it yet.
		new SavePositionTask (this, location, googleMap).execute();
	}

	/**
	 * Load memorization ads.
	 */
	public void loadMemorizationAds()
	{
		AdDisplayHelper.showBannerOrNativeFallback(this,
				PagesEnum.MEMORIZZAZIONE,
				AdInfoEnum.MEMORIZZAZIONE_BANNER,
				AdInfoEnum.MEMORIZZAZIONE_BANNER_NATIVO);
	}

	/**
	 * Update location views.
	 *
	 * @param location the location to show
	 */
	public void updateLocationViews(Location location) {
		if (location != null) {
			updateAccuracySignal(location);
			latitudeView.setText(String.valueOf(location.getLatitude()));
			longitudeView.setText(String.valueOf(location.getLongitude()));
			// The accuracy is shown in the distance unit chosen by formatDistance; the unit label
			// beside it is set once in onCreate.
			String unit = NavigationUtils.formatDistance((int) location.getAccuracy ());
			precisionView.setText(unit);

			// update map
			if (googleMap != null && mapReady) {
				// Centres the map on the fix at zoom 17.
				googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng (location.getLatitude(), location.getLongitude()), 17));
			}
		}
	}

	/**
	 * @param savedInstanceState
	 *          If the activity is being re-initialized after previously being shut down then this Bundle
	 *          contains the data it most recently supplied in {@link #onSaveInstanceState(Bundle)}.
	 *          <b>Note: Otherwise it is null.</b>
	 * @see #onStart
	 * @see #onSaveInstanceState
	 * @see #onPause
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// settings must not be null here, because the template check below dereferences it.
		settings = PreferenceBean.get ("CAR_FIND_SETTINGS", MiteToSettings.class);

		System.gc ();

		setContentView (R.layout.activity_update_position);

		// The first child of the content frame is the root of activity_update_position, and its
		// background follows the chosen template.
		ViewGroup rootView = (ViewGroup) ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);

		if (settings.template.equals(TemplateEnum.LEGNO))
			rootView.setBackgroundResource(R.drawable.background_legno);
		else if (settings.template.equals(TemplateEnum.PELLE))
			rootView.setBackgroundResource(R.drawable.background_pelle);
		else
			// Template classico
			rootView.setBackgroundResource(R.drawable.background_classic);

		loadMemorizationAds();

		latitudeView = findViewById(R.id.latitude_value);
		longitudeView = findViewById(R.id.longitude_value);
		precisionView = findViewById(R.id.precision_value);
		TextView unitView = findViewById(R.id.precision_unit);
		String distanceUnit = DistanceUnits.formatUnitLabel(false);
		unitView.setText(distanceUnit.toLowerCase ());

		redSignal = findViewById (R.id.semaphore_red);
		yellowSignal = findViewById (R.id.semaphore_yellow);
		greenSignal = findViewById (R.id.semaphore_green);

		// This activity serves as both the context and the listener; tracking starts here and
		// again in onResume.
		locationHelper = new PositionTracker(this, this);
		locationHelper.start();

		// Red blinks until a fix arrives with better accuracy.
		startBlinking(redSignal);

		((SupportMapFragment) getSupportFragmentManager ().findFragmentById(R.id.map_fragment)).getMapAsync(this);
	}

	@Override
	protected void onDestroy () {

		locationHelper.stop ();
		locationHelper = null;

		try {
			// Any exception from onBackPressed during teardown is swallowed so that
			// super.onDestroy still runs.
			onBackPressed ();
		}
		catch (Exception e) {}

		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Kept so that the manual position screen can start from the most recent fix.
		lastLocation = location;
		updateLocationViews(location);
	}

	@Override
	protected void onPause() {
		locationHelper.stop();
		super.onPause();
	}

	/**
	 * A pause without a stop (a dialog or a translucent screen on top) keeps the screen, so
	 * tracking starts again when it comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		locationHelper.start();
	}

	@Override
	public void onStop () {
		super.onStop();
		try {
			// Once the screen is no longer visible it is finished rather than kept.
			finish();
		}
		catch (Exception e) {}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;

		if (!mapReady) {
			// On the first delivery the method only stores the map and waits for loading; initMap
			// then re-enters it with mapReady true.
			googleMap.setOnMapLoadedCallback(() -> initMap (googleMap));
			return;
		}

		// The my-location layer and buildings are enabled only when both fine and coarse location
		// are granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			googleMap.setMyLocationEnabled(true);
			googleMap.setBuildingsEnabled(true);
		}
	}
}
