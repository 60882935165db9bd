package boarding;

import lifecycle.ActivityListener;

/**
 * A screen whose lifecycle drives activity listeners.
 */
public interface ListenerProvider {

    ActivityListener[] getActivityListeners();
}
