/*
 * Banner settings for one page: whether banners are on, whether they skip the 30-minute MAIN
 * interstitial gate, the load strategy, and a type that defaults to adaptive.
 */
package app.zalrefen;

import it.miteto.adconfig.BannerTypeEnum;
import it.miteto.adconfig.LoadStrategyEnum;

public class BannerConfig {
    public Boolean enabled;
    public boolean showIfAppOpenShown;

    public LoadStrategyEnum loadStrategy;
    public BannerTypeEnum bannerType = BannerTypeEnum.ADAPTIVE_BANNER;

    public BannerConfig() {
    }

    public BannerConfig(Boolean enabled, boolean showIfAppOpenShown, LoadStrategyEnum loadStrategy,
                        BannerTypeEnum bannerType) {
        this.enabled = enabled;
        this.showIfAppOpenShown = showIfAppOpenShown;
        this.loadStrategy = loadStrategy;
        this.bannerType = bannerType;
    }
}
