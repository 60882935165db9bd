/*
 * Interstitial frequency rule: minimum app opens, a required multiple of the open count, and
 * minimum minutes since the last shown interstitial.
 */
package app.zalrefen;

public class FrequencyFilter {
    public Integer minCountAppOpen;
    public Integer minMinutesAgo;
    public Integer countMultiple;

    public FrequencyFilter() {
    }

    public FrequencyFilter(Integer minCountAppOpen, Integer countMultiple, Integer minMinutesAgo) {
        this.minCountAppOpen = minCountAppOpen;
        this.countMultiple = countMultiple;
        this.minMinutesAgo = minMinutesAgo;
    }
}
