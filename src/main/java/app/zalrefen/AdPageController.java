/*
 * Decides per page whether a banner or an interstitial ad may show, using settings from
 * AdConfigFirebase kept in one cached controller per page. Each check reads settings through
 * getPageConfig, which reloads them when they are missing or stale and otherwise falls back to a
 * built-in default. Callers report shown interstitials through onInterstitialShow, and the MAIN
 * page's timestamp also gates the other pages.
 */
package app.zalrefen;

import app.navigation2.AppSession;
import app.usage.AppOpenCounter;

import it.miteto.adconfig.AdConfigFirebase;
import it.miteto.adconfig.BannerTypeEnum;
import it.miteto.adconfig.LoadStrategyEnum;
import it.miteto.utility.PagesEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdPageController {

    /**
     * Last fetched settings, overwritten by every controller's load call and shared by all pages.
     */
    public static AdConfig adConfig = null;
    /**
     * Used when no entry matches the page: banner on and adaptive, interstitial off.
     */
    private static final PageConfig defaultPageConfig = new PageConfig(null, true,
            new BannerConfig(true, false , LoadStrategyEnum.ALTO, BannerTypeEnum.ADAPTIVE_BANNER),
            new InterstitialConfig(false,false, null,false, LoadStrategyEnum.ALTO)
    );

    private static final Map<PagesEnum, AdPageController> configs = new HashMap<>();
    private final PagesEnum page;
    private PageConfig pageConfig;
    /**
     * Time of the last load that found this page's entry; zero means none yet.
     */
    private long lastGet = 0;

    private long lastTimeInterstitialShow = 0;

    private AdPageController(PagesEnum page) {
        this.page = page;
        load();
    }


    /**
     * Returns true when the flag is set; otherwise true only if MAIN has never shown an
     * interstitial or did so at least 30 whole minutes ago, so 29 minutes 59 seconds truncates to
     * 29 and fails.
     */
    private boolean checkIfAppOpen(boolean config) {
        if(config)
            return true;

        final AdPageController mainPageConfig = getAdConfiguration(PagesEnum.MAIN);
        if(mainPageConfig.lastTimeInterstitialShow == 0)
            return true;

        long diffInMillies = System.currentTimeMillis() - mainPageConfig.lastTimeInterstitialShow;
        long intervalMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillies);

        return intervalMinutes >= 30;
    }

    public static void clearMap() {
        synchronized (configs) {
            configs.clear();
        }
    }

    /**
     * Creates and caches the controller under the lock, so concurrent callers share one instance
     * per page.
     */
    public static AdPageController getAdConfiguration(PagesEnum page) {
        AdPageController pageController = null;

        synchronized (configs) {
            pageController = configs.get(page);

            if (pageController == null) {
                pageController = new AdPageController(page);
                configs.put(page, pageController);
            }
        }

        return pageController;
    }

    /**
     * Matches entries to the page case-insensitively; if none matches, pageConfig keeps its
     * previous value and lastGet is not updated.
     */
    private void load() {
        AdConfigFirebase adConfigFirebase = new AdConfigFirebase();

        adConfig = adConfigFirebase.get();
        if(adConfig != null) {
            for (PageConfig config : adConfig.pageConfigs) {
                if (config.name.equalsIgnoreCase(page.toString())) {
                    pageConfig = config;
                    lastGet = System.currentTimeMillis();
                    break;
                }
            }
        }
    }

    public boolean canShowBanner() {
        if(!getPageConfig().banner.enabled)
            return false;

        if(!checkIfAppOpen(getPageConfig().banner.showIfAppOpenShown))
            return false;

        // When an interstitial could also show, the banner needs more than 50 seconds since this
        // page's last interstitial, so 40 seconds blocks it, unless both are allowed together.
        boolean interstitialEligible = canShowInterstitial();
        if(interstitialEligible)
        {
            long diffInMillies = System.currentTimeMillis() - lastTimeInterstitialShow;
            long diff = TimeUnit.MILLISECONDS.toSeconds(diffInMillies);
            return getPageConfig().consentBannerAndInterstitial || diff > 50;
        }

        return true;
    }

    public boolean canShowInterstitial() {
        if(!getPageConfig().interstitial.enabled)
            return false;

        // MAIN skips this gate because its own timestamp is the one checkIfAppOpen reads.
        if(!page.equals(PagesEnum.MAIN) && !checkIfAppOpen(getPageConfig().interstitial.showIfAppOpenShown))
            return false;

        if(!getPageConfig().interstitial.useFilter)
            return true;

        AppOpenCounter appOpenCounter = AppSession.getAppOpenCounter();
        FrequencyFilter filter =  getPageConfig().interstitial.filter;

        long appOpenNum = appOpenCounter.getOpenCount(); // numero di volte che è stata aperta l'app
        // With minCountAppOpen 3 and countMultiple 2, the 4th and 6th opens pass but the 3rd and
        // 5th do not.
        if(appOpenNum >= filter.minCountAppOpen && appOpenNum % filter.countMultiple == 0){
            long diffInMillies = System.currentTimeMillis() - lastTimeInterstitialShow;
            long intervalMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillies);

            return intervalMinutes >= filter.minMinutesAgo
                    || lastTimeInterstitialShow == 0 ;
        }

        return false;
    }

    public PageConfig getPageConfig() {
        boolean restart = pageConfig == null; //Se nel precedente tentativo di load c'è stato un errore

        if(!restart)
            restart = lastGet == 0 || TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - lastGet) > 2;

        if(restart)
            load();

        if(pageConfig != null)
            return pageConfig;

        return defaultPageConfig;
    }

    public void onInterstitialShow() {
        lastTimeInterstitialShow = System.currentTimeMillis();
    }
}
