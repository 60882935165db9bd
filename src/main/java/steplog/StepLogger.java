package steplog;

import android.app.Activity;

import it.miteto.steps.StepEventEnum;

import logging.Logger;
import utils.PreferenceStore;

/**
 * Logs a step of the user's way through the app as an analytics event named after the step.
 */
public abstract class StepLogger {

    public static void logStep(Activity activity, StepEventEnum step) {
        Logger.debug(StepLogger.class, step.name());
        PreferenceStore.logEvent(activity, step.name(), null);
    }
}
