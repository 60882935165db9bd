package ads;

/**
 * Listener of an ad unit service's events. No screen of the app listens: every caller passes null.
 */
public interface AdUnitListener {
}
