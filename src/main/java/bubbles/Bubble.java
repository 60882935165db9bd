/*
 * show() posts the display to the anchor's queue, so it runs after the pending layout. dismiss()
 * cancels a display that is still waiting and closes the popup.
 */
package bubbles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import it.miteto.R;

/**
 * Hint bubble shown under its anchor view once the anchor is on screen; a tap closes it.
 */
public class Bubble {

    private final View anchor;

    private final PopupWindow popup;

    /**
     * Both post and removeCallbacks receive this same Runnable, so dismiss can cancel a show that
     * has not run yet.
     */
    private final Runnable showTask = this::showNow;

    public Bubble(Activity activity, View anchor) {
        this.anchor = anchor;
        TextView hint = (TextView) activity.getLayoutInflater().inflate(R.layout.bubble_hint, null);
        hint.setOnClickListener(view -> dismiss());
        popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        anchor.post(showTask);
    }

    private void showNow() {
        // Skips the display when the anchor is not attached to a window, and never opens a second
        // popup over a visible one.
        if (anchor.getWindowToken() != null && !popup.isShowing()) {
            popup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        anchor.removeCallbacks(showTask);
        popup.dismiss();
    }
}
