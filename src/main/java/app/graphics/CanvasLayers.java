/*
 * Canvas helpers: saveAlphaLayer returns the save count from Canvas.saveLayerAlpha for a later
 * restoreToCount, and DrawCallback is a one-method drawing hook.
 */
package app.graphics;

import android.graphics.Canvas;

public abstract class CanvasLayers {
    public interface DrawCallback {
        void draw(Canvas canvas);
    }

    /** Save an alpha layer to the stack. */
    public static int saveAlphaLayer(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
