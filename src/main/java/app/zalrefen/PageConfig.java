/*
 * Settings for one page, matched by name; consentBannerAndInterstitial lets a banner show within
 * 50 seconds of an interstitial.
 */
package app.zalrefen;

public class PageConfig {
    public String name;
    public Boolean consentBannerAndInterstitial;
    public BannerConfig banner;
    public InterstitialConfig interstitial;

    public PageConfig() {
    }

    public PageConfig(String name, Boolean consentBannerAndInterstitial, BannerConfig banner,
                      InterstitialConfig interstitial) {
        this.name = name;
        this.consentBannerAndInterstitial = consentBannerAndInterstitial;
        this.banner = banner;
        this.interstitial = interstitial;
    }
}
