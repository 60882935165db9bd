package app.navigation;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

public abstract class TextAnimations {
    /**
     * Animate text by showing it character-by-character at first letter.
     *
     * @param activity  Activity in which to animate text
     * @param textView  Text view to display typing animation
     * @param message   Text message to animate
     * @param delayMils Delay in milliseconds between character typing
     */
    public static void typeText(final Activity activity, final TextView textView, final String message, final int delayMils) {
        // Handler() binds to the calling thread's looper, so call this from a thread that has one.
        final Handler textAnimHandler = new Handler();
        // One-element array so the anonymous Runnable can change the counter.
        final int[] j = {0};
        textAnimHandler.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(message.substring(0, Math.min(++j[0], message.length())));
                // Stops rescheduling once the whole text is shown or the activity is finishing or
                // destroyed.
                if (message.length() > j[0] && !activity.isFinishing() && !activity.isDestroyed())
                    textAnimHandler.postDelayed(this, delayMils);
            }
        });
    }
}
