/*
 * Runs one Runnable after a delay and keeps at most one pending: schedule cancels any earlier task
 * before posting the new one.
 */
package app.miteto.support;

import android.os.Handler;

public class DelayedTask {
    private Handler handler;
    private Runnable task;

    private void removeCallbacks() {
        if (handler != null && task != null) {
            try {
                handler.removeCallbacks(task);
            }
            catch (Exception e) {}
        }
    }

    public void cancel() {
        if (task != null) {
            removeCallbacks();
            task = null;
        }
        handler = null;
    }

    public void schedule(Runnable runnable, long delay) {
        cancel();
        // A new Handler is created on each schedule call, so it binds to the calling thread's
        // Looper.
        handler = new Handler();
        task = runnable;
        handler.postDelayed(runnable, delay);
    }
}
