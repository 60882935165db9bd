/*
 * Base home screen that wires the navigation drawer, the ad placements and the two main flows:
 * saving the car's position and navigating back to it. Both flows pass the requestInProgress guard
 * and ask NavigationUtils to check the location permission and GPS. They then continue through a
 * PermissionCallback or through an EnableGpsResultEvent that onActivityResult posts and the
 * main-thread subscriber routes. onResume also handles launcher intent actions, restarts from the
 * splash screen after 30 idle minutes, shows ads and the bubble, and clears the static intent
 * flags at its end.
 */
package app.navigation2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.monetization.AdDisplayHelper;
import app.monetization.NotificationPermissionHelper;

import app.miteto.support.WidgetPinHelper;

import base.BaseActivity;

import boarding.BoardingListener;
import boarding.ListenerProvider;

import lifecycle.ActivityListener;

import listeners.ConsentListener;
import listeners.ShareAppListener;

import tracking.AdsListener;
import tracking.StatsListener;

import widgetconfig.AddWidgetConfig;

import events.ConsentUpdatedEvent;
import events.ConsentEvent;
import events.PrivacyEvent;

import logging.Logger;
import utils.PermissionCallback;

import steplog.StepLogger;

import bubbles.Bubble;

import data.DatabaseEntity;

import location.LocationMatcher;

import events.EnableGpsResultEvent;

import session.SessionTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import it.miteto.EnableGpsResultEnum;
import it.miteto.MethodFindCarEnum;
import it.miteto.NavigationDrawerFragment;
import it.miteto.R;
import it.miteto.RequestIntentEnum;
import it.miteto.SplashScreenActivity;
import it.miteto.TemplateEnum;
import it.miteto.UpdatePositionActivity;
import it.miteto.database.entities.LocationHistoryEntity;
import it.miteto.history.HistoryActivity;
import it.miteto.newlook.NewLookUpdatePositionActivity;
import it.miteto.settings.MiteToSettings;
import it.miteto.steps.StepEventEnum;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.EnableShareAppFirebaseConfig;
import it.miteto.utility.PagesEnum;
import it.miteto.widget.AddWidgetToHomeConfigFirebase;
import it.miteto.widget.WidgetEnum;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract home screen with the navigation drawer and the save / find car actions.
 */
public abstract class HomeActivity extends BaseActivity implements ListenerProvider {

    /**
     * Static, so shared by every instance: when true, the next onResume skips intent and timeout
     * handling and shows the save interstitial instead, then clears it.
     */
    public static boolean pendingMemorizzazioneAd = false;
    /**
     * Set while onResume handles an intent action so that showMainAds skips the history ads; reset
     * at the end of that same onResume.
     */
    public static boolean launchedFromIntentAction = false;
    public static String pendingIntentAction = "";
    /**
     * Guards against starting a second save or find request while one is pending; cleared on each
     * resume, by the grant callbacks, and when the permission check returns false.
     */
    protected boolean requestInProgress = false;
    private Bubble bubble;
    public NavigationDrawerFragment navigationDrawer;
    private View bubbleView;
    private DrawerLayout drawerLayout;
    private NotificationPermissionHelper boardingHelper;


    @Override
    protected List getAdServices() {
        return null;
    }

    /**
     * Navigation ads are requested only when a saved location is selected; the save-screen banner
     * gets a native fallback only in the NUOVO_STYLE template, otherwise null is passed.
     */
    protected void loadBannerAds() {
        if (LocationMatcher.getInstance().getSelectedLocation() != null) {
            AdDisplayHelper.showAd(this, PagesEnum.NAVIGAZIONE, AdInfoEnum.NAVIGAZIONE_INTERSTITIAL);
            AdDisplayHelper.showAdWithFallback(
                this,
                PagesEnum.NAVIGAZIONE,
                AdInfoEnum.NAVIGAZIONE_BANNER,
                AdInfoEnum.NAVIGAZIONE_BANNER_NATIVO,
                false
            );
        }

        AdInfoEnum fallbackForHistory = isNuovoStyleTemplate() ? AdInfoEnum.MEMORIZZAZIONE_BANNER_NATIVO : null;
        AdDisplayHelper.showAdWithFallback(
            this,
            PagesEnum.MEMORIZZAZIONE,
            AdInfoEnum.MEMORIZZAZIONE_BANNER,
            fallbackForHistory,
            false
        );
    }

    @Override
    protected void loadAds() {
        super.loadAds();
        AdInfoEnum fallbackForHistory = isNuovoStyleTemplate() ? AdInfoEnum.MAIN_BANNER_NATIVO : null;
        // Banners are hidden first, so the main placement starts from a hidden state.
        resetAdsState();
        AdDisplayHelper.showNativeOrBannerFallback(
            this,
            PagesEnum.MAIN,
            AdInfoEnum.MAIN_BANNER,
            fallbackForHistory
        );
        loadBannerAds();
    }

    @Override
    protected void hideProgressBar() {
        super.hideProgressBar();
        findViewById(R.id.PROGRESS_BAR).setVisibility(View.GONE);
    }

    public abstract void initLayout();


    abstract protected void applyTemplate(TemplateEnum templateEnum);


    /**
     * The template is saved before it is applied, so isNuovoStyleTemplate and
     * openUpdatePositionScreen, which read the stored settings, already see the new value.
     */
    public void setTemplate(TemplateEnum template) {
        MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
        settings.template = template;
        settings.save();
        applyTemplate(template);

    }


    public void showMainAds() {
        resetAdsState();
        AdInfoEnum fallbackForHistory = isNuovoStyleTemplate() ? AdInfoEnum.MAIN_BANNER_NATIVO : null;
        AdDisplayHelper.showBannerOrNativeFallback(
            this,
            PagesEnum.MAIN,
            AdInfoEnum.MAIN_BANNER,
            fallbackForHistory
        );
        // The flag is still set when onResume calls this after handling an intent action, so the
        // history ads are skipped then.
        if (!launchedFromIntentAction) {
            AdDisplayHelper.showAd(this, PagesEnum.HISTORY, AdInfoEnum.HISTORY_BANNER);
            AdDisplayHelper.showAd(this, PagesEnum.HISTORY, AdInfoEnum.HISTORY_INTERSTITIAL);
        }
    }


    /**
     * Static so any AppCompatActivity can use it, as enableGpsThenMemorizza does; shows the save
     * interstitial, then opens the new-look or classic update screen by the stored template.
     */
    public static void openUpdatePositionScreen(AppCompatActivity activity) {
        AdDisplayHelper.showAd(activity, PagesEnum.MEMORIZZAZIONE, AdInfoEnum.MEMORIZZAZIONE_INTERSTITIAL);
        boolean isNuovoStyleTemplate = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class).template
            .equals(TemplateEnum.NUOVO_STYLE);
        Class updateClass = isNuovoStyleTemplate ?
            NewLookUpdatePositionActivity.class :
            UpdatePositionActivity.class;
        Intent intent = new Intent(activity, updateClass);
        activity.startActivity(intent);
    }


    private void navigateToSavedCar() {

        LocationHistoryEntity selectedEntity = LocationMatcher.getInstance().getSelectedLocation();

        // Coordinates are strings compared to "0" exactly; only when both are "0", or nothing is
        // selected, the OK dialog replaces navigation, e.g. latitude "0" with longitude "12.5"
        // still navigates.
        if (selectedEntity == null ||
            (selectedEntity.latitude.equals("0") && selectedEntity.longitude.equals("0"))) {
            DialogUtils.showDialogFromResources(this, R.string.GPS_DISABLED_TITLE, android.R.string.ok,
                null);
            return;
        }

        launchNavigator(selectedEntity);
    }


    private void launchNavigator(DatabaseEntity entity) {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        // When the USE_MY_NAVIGATOR remote flag is false or unset, the Google navigator path is
        // used.
        boolean myNavigator = instance.getBoolean("USE_MY_NAVIGATOR");
        MethodFindCarEnum methodFindCarEnum = myNavigator ? MethodFindCarEnum.MY_NAVIGATOR : MethodFindCarEnum.GOOGLE_NAVIGATOR;
        NavigationUtils.navigateToCar(this, methodFindCarEnum, entity);
    }


    public static boolean isNuovoStyleTemplate() {
        return PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class)
            .template.equals(TemplateEnum.NUOVO_STYLE);
    }

    private void resetAdsState() {
        AdDisplayHelper.setBannerVisibility(this, false);
        AdDisplayHelper.setBannerContainerVisible(this, false);
    }

    private void showWidgetPromptIfNeeded() {
        try {
            MiteToSettings settings = PreferenceBean.get("CAR_FIND_SETTINGS", MiteToSettings.class);
            // The prompt needs no widget in use, the remote flag on and the open count at the
            // minimum, e.g. a count of 3 against a minimum of 3 prompts, 2 does not.
            if (!settings.usaQualcheWidget()) {
                AddWidgetConfig config = new AddWidgetToHomeConfigFirebase().get();
                if (config.showAddWidget && AppSession.getInstance().getAppOpenCount() >= config.minCountAppOpen) {
                    // valueOf throws IllegalArgumentException for an unknown widget name; the
                    // catch below logs it and no prompt is shown.
                    WidgetEnum widget = WidgetEnum.valueOf(config.widget);
                    WidgetPinHelper.promptAddWidget(this, widget);
                }
            }
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }
    }


    @Override
    public ActivityListener[] getActivityListeners() {
        // Boarding, consent, ads and stats listeners are always included in that order; the
        // share-app listener is appended only when the remote activityListener flag is true.
        List<ActivityListener> listeners = new LinkedList<>();
        listeners.add(BoardingListener.create());
        listeners.add(ConsentListener.create());
        listeners.add(AdsListener.create());
        listeners.add(StatsListener.create());
        EnableShareAppFirebaseConfig shareAppConfig = new EnableShareAppFirebaseConfig();
        boolean enableShareApp = shareAppConfig.get().activityListener;
        if (enableShareApp) {
            listeners.add(ShareAppListener.create());
        }
        return listeners.toArray(new ActivityListener[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GPS-enable request codes are handled; RESULT_OK maps to OK and any other code,
        // including a cancel, to KO, and the result goes out on the default EventBus.
        if (RequestIntentEnum.isGpsEnableOperation(requestCode)) {
            RequestIntentEnum requestIntent = RequestIntentEnum.fromValue(requestCode);
            boolean isOk = resultCode == Activity.RESULT_OK;
            EnableGpsResultEnum result = isOk ? EnableGpsResultEnum.OK : EnableGpsResultEnum.KO;
            EventBus.getDefault().post(new EnableGpsResultEvent(requestIntent, result));
            if (result.equals(EnableGpsResultEnum.OK)) {
                StepLogger.logStep(this, StepEventEnum.step_on_request_enable_gps_ok);
            } else
                StepLogger.logStep(this, StepEventEnum.step_on_request_enable_gps_ko);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the drawer lookups below, which read views from the current layout.
        initLayout();
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.NAVIGATION_DRAWER);
        drawerLayout = findViewById(R.id.DRAWER_LAYOUT);
        navigationDrawer.setup(R.id.NAVIGATION_DRAWER, drawerLayout, this);
        if (FirebaseRemoteConfig.getInstance().getBoolean("is_enabled_nav_animation")) {
            drawerLayout.setScrimColor(Color.TRANSPARENT);
            drawerLayout.setDrawerElevation(0F);
            ViewGroup contentView = findViewById(R.id.CONTENT_VIEW);
            if (contentView != null) {
                drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        float scaleFactor = 0.3f;
                        // slideOffset runs from 0 closed to 1 open, so the scale goes from 1 down
                        // to 0.7.
                        float scale = 1 - (slideOffset * scaleFactor);
                        contentView.setScaleX(scale);
                        contentView.setScaleY(scale);
                        // Scaling about the view's centre pulls its left edge in by
                        // width*0.3*offset/2; subtracting that keeps the left edge on the drawer's
                        // right edge, e.g. drawer 800, content 1000, offset 1 gives 800 - 150 =
                        // 650.
                        float newX = (drawerView.getWidth() * slideOffset) - ((contentView.getWidth() * scaleFactor * slideOffset) / 2);
                        contentView.setTranslationX(newX);
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        contentView.setElevation(20);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) { // do nothing
                    }
                });
            }
        }
        StepLogger.logStep(this, StepEventEnum.step_on_boarding);
        boardingHelper = new NotificationPermissionHelper(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnableGpsResultEvent event) {
        // A KO result is ignored; an OK resumes whichever action, saving or finding the car,
        // started the GPS check.
        boolean isOk = event.result.equals(EnableGpsResultEnum.OK);
        if (isOk) {
            if (event.requestIntent.equals(RequestIntentEnum.ENABLE_GPS_FOR_MEMORIZZA_POSIZIONE)) {
                openUpdatePositionScreen(this);
            } else if (event.requestIntent.equals(RequestIntentEnum.ENABLE_GPS_FOR_TROVA_AUTO)) {
                navigateToSavedCar();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bubbleView != null) {
            bubble.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a save interstitial is pending, intent handling and the idle-timeout check are
        // skipped for this resume.
        if (!pendingMemorizzazioneAd) {
            Intent intent = getIntent();
            String action = "";
            if (intent != null) {
                action = intent.getAction() == null ? "" : intent.getAction();
                if (action.equals("it.miteto.intent.action.memorizzazione")) {
                    // Clearing the action on the intent stops a later resume of the same activity
                    // from repeating the request.
                    intent.setAction("");
                    launchedFromIntentAction = true;
                    pendingIntentAction = "memorizzazione";
                    memorizzaPosizioneStep1(null);
                } else if (action.equals("it.miteto.intent.action.trova")) {
                    intent.setAction("");
                    launchedFromIntentAction = true;
                    pendingIntentAction = "trova";
                    trovaAuto(null);
                }
            }

            if (!launchedFromIntentAction) {
                AppSession appSession = AppSession.getInstance();
                long sessionStartMs = appSession.getLastAccessTime();
                long nowMs = System.currentTimeMillis();
                // toMinutes truncates, so a gap of 1,799,999 ms counts as 29 minutes and stays,
                // while 1,800,000 ms reaches 30 and restarts.
                long elapsedMin = TimeUnit.MILLISECONDS.toMinutes(nowMs - sessionStartMs);
                if (elapsedMin >= 30) {
                    Logger.info(getClass(), "REINIT APP");
                    // 30 minutes or more since the stored time: restart from the splash screen
                    startActivity(new Intent(this, SplashScreenActivity.class));
                    finish();
                }
            }

        }

        // Cleared on every resume so a request left pending before it no longer blocks the save
        // and find buttons.
        requestInProgress = false;
        if (pendingMemorizzazioneAd) {
            pendingMemorizzazioneAd = false;
            AdDisplayHelper.showInterstitial(this, PagesEnum.MEMORIZZAZIONE, AdInfoEnum.MEMORIZZAZIONE_INTERSTITIAL, null);
        }

        showMainAds();

        bubbleView = findViewById(R.id.BUBBLE_VIEW);

        // Any previous bubble is dismissed before a new one is created, so one is shown at a time.
        if (bubbleView != null) {
            if (bubble != null) {
                bubble.dismiss();
                bubble = null;
            }
            bubble = new Bubble(this, bubbleView);
            bubble.show();
        }
        SessionTracker.track(this);

        //WIDGET - check if we have to launch Widget Pin
        showWidgetPromptIfNeeded();

        pendingMemorizzazioneAd = false;


        // The intent flags last only for this resume; showMainAds above has already read them.
        launchedFromIntentAction = false;
        pendingIntentAction = "";
    }


    public void openMenu(View view) {
        navigationDrawer.refreshState();
    }

    public void goToHistory(View view) {
        startActivity(new Intent(this, HistoryActivity.class));
    }


    /**
     * If the check returns false the guard is released, so a later tap or a grant callback can
     * retry.
     */
    public void memorizzaPosizioneStep1(View v) {
        if (!requestInProgress) {
            requestInProgress = true;
            StepLogger.logStep(this, StepEventEnum.step_on_request_mem);
            boolean success = enableGpsThenMemorizza(this, memorizzaCallback);
            if (!success) {
                requestInProgress = false;
            }
        }
    }


    /**
     * Opens the update screen and returns true only when checkLocationPermission returns true;
     * otherwise it returns false and the permission request or GPS check started there carries on.
     */
    public static boolean enableGpsThenMemorizza(BaseActivity activity, PermissionCallback callback) {
        boolean result = false;
        RequestIntentEnum requestIntent = RequestIntentEnum.ENABLE_GPS_FOR_MEMORIZZA_POSIZIONE;
        boolean hasPermission = NavigationUtils.checkLocationPermission(activity, requestIntent, callback);
        if (hasPermission) {
            HomeActivity.openUpdatePositionScreen(activity);
            result = true;
        }
        return result;
    }

    /**
     * On grant the guard is cleared and the save step reruns, now taking the GPS-check branch of
     * checkLocationPermission; a denial is only logged.
     */
    public final PermissionCallback memorizzaCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            requestInProgress = false;
            StepLogger.logStep(HomeActivity.this, StepEventEnum.step_on_request_permission_location_ok);
            memorizzaPosizioneStep1(null);
        }

        @Override
        public void onDenied() {
            StepLogger.logStep(HomeActivity.this, StepEventEnum.step_on_request_permission_location_ko);
        }
    };

    /**
     * A denial needs no reset, since trovaAuto already released the guard when the check returned
     * false.
     */
    public final PermissionCallback trovaCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            requestInProgress = false;
            trovaAuto(null);
        }

        @Override
        public void onDenied() {
        }
    };

    /**
     * Same guarded pattern as saving: navigation starts at once only if the check returns true.
     */
    public void trovaAuto(View ignored) {
        if (!requestInProgress) {
            requestInProgress = true;
            boolean checked = NavigationUtils.checkLocationPermission(this, RequestIntentEnum.ENABLE_GPS_FOR_TROVA_AUTO, trovaCallback);
            if (checked) { //GPS su ok
                navigateToSavedCar();
            } else {
                requestInProgress = false;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrivacyEvent event) {
        // The base handler runs first; on acceptance the privacy step and a fresh boarding step
        // are logged.
        super.onMessageEvent(event);
        if (event.accepted) {
            StepLogger.logStep(this, StepEventEnum.step_on_request_privacy_ok);
            StepLogger.logStep(this, StepEventEnum.step_on_boarding);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConsentEvent event) {
        if (event.accepted) {
            StepLogger.logStep(this, StepEventEnum.step_on_request_consents_ok);
            StepLogger.logStep(this, StepEventEnum.step_on_boarding);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConsentUpdatedEvent event) {
        // boardingHelper is set in onCreate and asks for notification permission once consent is
        // updated.
        boardingHelper.requestNotificationPermission();
    }

}
