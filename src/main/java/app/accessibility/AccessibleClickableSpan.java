package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * ClickableSpan, передающий клик действию доступности
 */
public final class AccessibleClickableSpan extends ClickableSpan
{
    private final int actionId;
    private final int spanId;
    private final AccessibilityNodeInfoCompat host;

    /**
     * Конструктор
     * @param spanId ID span
     * @param host accessibility node host
     * @param actionId ID действия, выполняемого при клике
     */
    public AccessibleClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int actionId)
    {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    /**
     * The clicked view is ignored; the click goes to host as actionId. The span id is passed under
     * a fixed key. A null host fails only at click time.
     */
    @Override
    public void onClick(View v)
    {
        // Эмулируем клик
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(actionId, args);
    }
}
