/*
 * Reposts one fixed Runnable on the main thread, and each schedule call first removes any pending
 * post, so only the latest delay counts.
 */
package app.miteto.support;

import android.os.Handler;
import android.os.Looper;

import logging.Logger;

public class RestartableTimer {
    private Handler handler;
    private Runnable task;
    private boolean running = false;

    public RestartableTimer(Runnable task) {
        this.task = task;
        // The main looper is used, so the task runs on the UI thread whichever thread calls
        // schedule.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void schedule(long delay) {
        cancel();
        handler.postDelayed(task, delay);
    }

    public void cancel() {
        try {
            handler.removeCallbacks(task);
        }
        catch (Exception e) {
            Logger.logException(getClass(), e);
        }
    }
}
