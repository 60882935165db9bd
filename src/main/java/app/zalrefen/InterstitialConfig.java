/*
 * Interstitial settings for one page: an on/off switch, whether the FrequencyFilter applies, the
 * filter itself, whether to skip the 30-minute MAIN gate, and the load strategy.
 */
package app.zalrefen;

import it.miteto.adconfig.LoadStrategyEnum;

public class InterstitialConfig {
    public Boolean enabled;
    public Boolean useFilter;
    public FrequencyFilter filter;
    public boolean showIfAppOpenShown;
    public LoadStrategyEnum loadStrategy;

    public InterstitialConfig() {
    }

    public InterstitialConfig(Boolean enabled, Boolean useFilter, FrequencyFilter filter, boolean showIfAppOpenShown,
                              LoadStrategyEnum loadStrategy) {
        this.enabled = enabled;
        this.useFilter = useFilter;
        this.filter = filter;
        this.showIfAppOpenShown = showIfAppOpenShown;
        this.loadStrategy = loadStrategy;
    }
}
