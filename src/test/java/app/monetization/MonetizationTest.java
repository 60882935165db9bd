/*
 * Each test sets Remote Config defaults, opens the app from its launcher intent, then presses
 * buttons and checks banners, the consent flag, the purchase state, permission requests and stored
 * push data. setUp clears the cached page rules and empties the defaults. tearDown also leaves the
 * store owning nothing, so every test starts unpaid. The helpers read what the app exposes: the
 * banner container's first child, the stored UnlockState and Firebase Analytics log lines.
 */
package app.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ads.AdsInitializer;
import app.navigation2.AppSession;
import app.navigation2.HomeActivity;
import app.zalrefen.AdConfig;
import app.zalrefen.AdPageController;
import app.zalrefen.PageConfig;
import it.miteto.MainActivity;
import it.miteto.R;
import it.miteto.SplashScreenActivity;
import it.miteto.adconfig.AdConfigFirebase;
import it.miteto.adconfig.BannerTypeEnum;
import it.miteto.firebase.cloudmessaging.MyFirebaseMessagingService;
import it.miteto.history.HistoryActivity;
import it.miteto.settings.CloudMessagingPersistentData;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;
import preferences.PreferencesHelper;
import quaderix.commonmodule.services.admob.AdServiceFactory;
import quaderix.commonmodule.settings.UnlockState;
import quaderix.commonmodule.shared_preference.PreferenceBean;

/** Ads, consent, the "no ads" purchase, the notification prompt and push messages, as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class MonetizationTest {

    /**
     * Rules for the memorizzazione page alone: banner off, interstitial on with no filter. Pages
     * left out, such as HISTORY, get the rules adConfigJsonBecomesThePageRules checks.
     */
    private static final String AD_CONFIG = "{\"pageConfigs\":[{\"name\":\"memorizzazione\","
            + "\"consentBannerAndInterstitial\":true,"
            + "\"banner\":{\"enabled\":false,\"showIfAppOpenShown\":true,\"loadStrategy\":\"ALTO\",\"bannerType\":\"NATIVE_BANNER\"},"
            + "\"interstitial\":{\"enabled\":true,\"useFilter\":false,\"showIfAppOpenShown\":true,\"loadStrategy\":\"ALTO\"}}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Page rules are cached per page; clearing makes each test read the Remote Config it sets.
        AdPageController.clearMap();
        // With no arguments the defaults become an empty map, so keys set by an earlier test no
        // longer apply.
        remoteConfig();
    }

    @After
    public void tearDown() throws Exception {
        // The store owns nothing again, and purchases and Remote Config are reset, so no paid
        // state reaches the next test.
        ownInStore(null);
        BillingManager.queryPurchases(null);
        remoteConfig();
    }

    /** The test's own call that makes the billing stand-in's store own the product (null: none). */
    private static void ownInStore(String productId) throws Exception {
        // getDeclaredMethod finds the non-public method and setAccessible opens it; invoke gets a
        // null target because the method is static.
        Method own = BillingClient.class.getDeclaredMethod("setOwnedProductForTest", String.class);
        own.setAccessible(true);
        own.invoke(null, productId);
    }

    /**
     * Arguments come as key, value pairs, so their count must be even; ("AD_ENABLED", true,
     * "secondi_minimi_tra_interstitial", 15) gives two entries.
     */
    private void remoteConfig(Object... keyValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2)
            values.put((String) keyValues[i], keyValues[i + 1]);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    /**
     * Starts the app as the launcher does: the splash runs first, then the intent it started is
     * built as MainActivity.
     */
    private AppCompatActivity openFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Runs the work the splash posted before its started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        // The tests cast this result to HomeActivity, so MainActivity is one.
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Lets the work posted during the home screen's setup finish before a test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String bannerText(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.bannerContainer);
        // No banner counts as null: the container and its first child must both be visible and
        // have children.
        if (container.getVisibility() != View.VISIBLE || container.getChildCount() == 0) return null;
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        if (adView.getVisibility() != View.VISIBLE || adView.getChildCount() == 0) return null;
        // The ad view's first child is read as a TextView; it reads "Ad" in these tests.
        return ((TextView) adView.getChildAt(0)).getText().toString();
    }

    private boolean adsPurchased() {
        return PreferenceBean.get(UnlockState.KEY, UnlockState.class).isPurchasedUnlockAds();
    }

    /** HomeActivity logs a step for each consent and privacy event it receives. */
    private static boolean stepLogged(String step) {
        // Firebase Analytics logs "event <name> ..."; the trailing space stops a step from
        // matching a longer name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            if (item.msg.startsWith("event " + step + " ")) return true;
        return false;
    }

    @Test
    public void consentAtStartStartsAdsShowsTheBannerAndHomeGetsTheConsentAndPrivacyEvents() {
        remoteConfig("AD_ENABLED", true);
        Activity home = openFromLauncher();

        // consreq false means consent is no longer required; the default true makes a missing key
        // fail.
        assertFalse(PreferencesHelper.instance.getBoolean("consreq", true));
        assertTrue(AdsInitializer.isInitialized());
        assertTrue(stepLogged("step_on_request_consents_ok"));
        assertTrue(stepLogged("step_on_request_privacy_ok"));
        assertEquals("Ad", bannerText(home));
        ViewGroup container = home.findViewById(R.id.bannerContainer);
        // A second create call for MAIN_BANNER yields the very view already in the container, so
        // the factory reuses that ad.
        assertSame(AdServiceFactory.createBannerService(AdInfoEnum.MAIN_BANNER.adInfo, (AppCompatActivity) home,
                R.id.bannerContainer, null, true).getAd(), container.getChildAt(0));
    }

    @Test
    public void adsOfThePageOpenedNextFollowThatPagesRulesWhereItShowsThem() {
        // Minimum gap of 15 s; main shows nothing, while history has a banner and an unfiltered
        // interstitial.
        remoteConfig("AD_ENABLED", true, "secondi_minimi_tra_interstitial", 15, "AD_CONFIG", "{\"pageConfigs\":["
                + "{\"name\":\"main\",\"banner\":{\"enabled\":false},\"interstitial\":{\"enabled\":false}},"
                + "{\"name\":\"history\",\"consentBannerAndInterstitial\":true,\"banner\":{\"enabled\":true,\"showIfAppOpenShown\":true,\"bannerType\":\"ADAPTIVE_BANNER\"},"
                + "\"interstitial\":{\"enabled\":true,\"useFilter\":false,\"showIfAppOpenShown\":true}}]}");
        Activity home = openFromLauncher();
        // Home follows main's rules, so no banner and no interstitial time yet.
        assertNull(bannerText(home));
        assertNull(AppSession.getInstance().getLastInterstitialDate());

        home.findViewById(R.id.history_button).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        Activity first = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        assertEquals("Ad", bannerText(first));
        // Opening history showed its interstitial and recorded the time.
        Date shown = AppSession.getInstance().getLastInterstitialDate();
        assertNotNull(shown);
        // A second history screen opened at once falls inside the 15 s gap, so the recorded date
        // stays the same.
        Robolectric.buildActivity(HistoryActivity.class, history).setup();
        assertEquals(shown, AppSession.getInstance().getLastInterstitialDate());
    }

    @Test
    public void drawersUnlockAdsButtonAsksTheConsentAgain() {
        HomeActivity home = (HomeActivity) openFromLauncher();
        // Ads were off at start, so consent is still required.
        assertTrue(PreferencesHelper.instance.getBoolean("consreq", true));

        remoteConfig("AD_ENABLED", true);
        home.openMenu(null);
        // With ads now on, the drawer button asks for consent again and settles it.
        home.findViewById(R.id.unlock_ads_button).performClick();
        assertFalse(PreferencesHelper.instance.getBoolean("consreq", true));
    }

    @Test
    public void purchaseOwnedInTheStoreIsRestoredWhenTheAppStarts() throws Exception {
        ownInStore("no_ads_product");
        // No billing connection yet, so running Application.onCreate again has to connect and
        // restore the owned product.
        BillingManager.setReady(false); // as in a new process: no billing connection yet
        app.onCreate();
        assertTrue(adsPurchased());
    }

    @Test
    public void notificationPermissionIsAskedAfterConsentAndADenialShowsTheRationale() {
        remoteConfig("AD_ENABLED", true);
        Activity home = openFromLauncher();

        // After consent, home asks for POST_NOTIFICATIONS.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        // The denial is sent through the activity with the request code it used.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the rationale dialog posted after the denial appear.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rationale = ShadowDialog.getLatestDialog();
        TextView title = rationale.findViewById(R.id.alertTitle);
        assertEquals(app.getString(R.string.permissionDialogTitle), title.getText().toString());
    }

    @Test
    public void adConfigJsonBecomesThePageRules() {
        remoteConfig("AD_CONFIG", AD_CONFIG);

        // AdConfigFirebase parses the AD_CONFIG JSON into the page rules.
        AdConfig config = new AdConfigFirebase().get();
        PageConfig page = config.pageConfigs.get(0);
        assertEquals("memorizzazione", page.name);
        assertEquals(BannerTypeEnum.NATIVE_BANNER, page.banner.bannerType);
        assertTrue(page.interstitial.enabled);

        AdPageController memorizzazione = AdPageController.getAdConfiguration(PagesEnum.MEMORIZZAZIONE);
        assertFalse(memorizzazione.canShowBanner());
        assertTrue(memorizzazione.canShowInterstitial());
        AdPageController history = AdPageController.getAdConfiguration(PagesEnum.HISTORY);
        // HISTORY is not in the JSON; its rules allow a banner but no interstitial.
        assertTrue(history.canShowBanner());
        assertFalse(history.canShowInterstitial());
    }

    @Test
    public void interstitialShowsOnceItsRulesAllowAndNotAgainBeforeTheMinimumGap() {
        remoteConfig("AD_ENABLED", true, "secondi_minimi_tra_interstitial", 60);
        AppCompatActivity home = openFromLauncher();
        int[] closed = {0};
        // Without AD_CONFIG, memorizzazione allows no interstitial, so false and closed stays 0.
        assertFalse(AdDisplayHelper.showInterstitial(home, PagesEnum.MEMORIZZAZIONE,
                AdInfoEnum.MEMORIZZAZIONE_INTERSTITIAL, () -> closed[0]++));

        remoteConfig("AD_ENABLED", true, "secondi_minimi_tra_interstitial", 60, "AD_CONFIG", AD_CONFIG);
        // Drops the rule cached by the call above so the new AD_CONFIG is read.
        AdPageController.clearMap();
        assertTrue(AdDisplayHelper.showInterstitial(home, PagesEnum.MEMORIZZAZIONE,
                AdInfoEnum.MEMORIZZAZIONE_INTERSTITIAL, () -> closed[0]++));
        // Shown: the close callback ran once before the assertion.
        assertEquals(1, closed[0]);
        // A second call within the 60 s gap is refused and its callback does not run.
        assertFalse(AdDisplayHelper.showInterstitial(home, PagesEnum.MEMORIZZAZIONE,
                AdInfoEnum.MEMORIZZAZIONE_INTERSTITIAL, () -> closed[0]++));
        assertEquals(1, closed[0]);
    }

    @Test
    public void noAdsPurchaseEndsUnpaidUntilTheStoreOwnsItThenHidesTheButtonsAndStopsTheAds() throws Exception {
        // purchase_enabled shows the no-ads button in the drawer.
        remoteConfig("AD_ENABLED", true, "purchase_enabled", true);
        AppCompatActivity home = openFromLauncher();
        ((HomeActivity) home).openMenu(null);
        home.findViewById(R.id.no_ads_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store owns nothing, so the first click ends unpaid: the banner and the button stay.
        assertFalse(adsPurchased());
        assertEquals("Ad", bannerText(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_ads_button).getVisibility());

        // Now the store owns no_ads_product, so the same click completes the purchase.
        ownInStore("no_ads_product");
        home.findViewById(R.id.no_ads_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adsPurchased());
        ((HomeActivity) home).openMenu(null);
        // The reopened drawer hides both ad buttons.
        assertEquals(View.GONE, home.findViewById(R.id.no_ads_button).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.unlock_ads_button).getVisibility());
        assertNull(bannerText(home));
        // The banner is gone and the ads are no longer initialized.
        assertFalse(AdsInitializer.isInitialized());
        remoteConfig("AD_ENABLED", true, "AD_CONFIG", AD_CONFIG);
        // Even with rules that allow an interstitial, the purchase blocks it.
        assertFalse(AdDisplayHelper.showInterstitial(home, PagesEnum.MEMORIZZAZIONE,
                AdInfoEnum.MEMORIZZAZIONE_INTERSTITIAL, null));
    }

    @Test
    public void pushMessageIsStoredOnlyWithAValidPayload() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The manifest must route the messaging event to MyFirebaseMessagingService.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);

        // Two messages: one carries promo=spring, the other only an empty value.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(event).putExtra("from", "sender").putExtra("promo", "spring")).create().startCommand(0, 1);
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(event).putExtra("from", "sender").putExtra("empty", "")).create().startCommand(0, 2);

        CloudMessagingPersistentData stored =
                PreferencesHelper.instance.getObject(CloudMessagingPersistentData.KEY, CloudMessagingPersistentData.class);
        // The first payload is stored; the empty key never is.
        assertEquals("spring", stored.data.get("promo"));
        assertFalse(stored.data.containsKey("empty"));
    }
}
