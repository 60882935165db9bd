/*
 * Checks that clicking an AccessibleClickableSpan performs the given action on its wrapped node,
 * with the span id in the action arguments.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibleClickableSpanTest {
    @Test
    public void clickBecomesAccessibilityAction() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // Span id 3, the node, and action id 42; a null view is enough for onClick here.
        new AccessibleClickableSpan(3, AccessibilityNodeInfoCompat.wrap(node), 42).onClick(null);
        // The node's shadow records each performed action with its bundle; the first is the
        // click's.
        Pair<Integer, Bundle> action = shadowOf(node).getPerformedActionsWithArgs().get(0);
        assertEquals(42, (int) action.first);
        assertEquals(3, action.second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}
