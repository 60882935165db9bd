/*
 * Mutable holder of accuracy settings: an enabled flag and numeric thresholds, without logic.
 */
package app.miteto.support;

public class AccuracyConfig {
    public boolean enabled;;
    public float minAccuracy;
    public int minTimeSeconds;
    public int criticalTimeSeconds;
    public float minAccuracyCriticalTime;
    public int minCountAccuracy;
}
