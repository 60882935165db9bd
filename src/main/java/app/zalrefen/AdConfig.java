/*
 * Holds the list of per-page ad settings that AdPageController searches by page name.
 */
package app.zalrefen;

import java.util.List;

public class AdConfig {
    public List<PageConfig> pageConfigs;

    public AdConfig(List<PageConfig> pageConfigs) {
        this.pageConfigs = pageConfigs;
    }
}
