/*
 * Resolves theme attributes to color ints or ColorStateLists through AttributeResolver and
 * manipulates colors with ColorUtils. A resolved TypedValue that references a resource is loaded
 * through ContextCompat; otherwise its raw data is taken as the color. The blend helpers first
 * scale the overlay's alpha and then composite it over the background.
 */
package app.theme;

import attrs.AttributeResolver;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColors {

    // --- Color Manipulation ---

    public static int withAlphaScaled(int color, int scaleAlpha255) {
        int currentAlpha = Color.alpha(color);
        // scaleAlpha255 is expected in 0..255. For example, alpha 200 with scale 128 gives
        // 200*128/255 = 100 after integer division; 255 keeps the alpha and 0 makes the color
        // fully transparent.
        int newAlpha = currentAlpha * scaleAlpha255 / 255;
        return ColorUtils.setAlphaComponent(color, newAlpha);
    }

    // --- Resolvers from Context ---

    public static int resolveColorOrDefault(Context context, int attr, int defaultColor) {
        Integer resolved = resolveColorOrNull(context, attr);
        return resolved != null ? resolved : defaultColor;
    }

    public static int resolveColorByName(Context context, int resId, String attrName) {
        TypedValue typedValue = AttributeResolver.resolveNamed(context, resId, attrName);
        return resolveTypedValueColor(context, typedValue);
    }

    public static int resolveViewColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue typedValue = AttributeResolver.resolveForView(view, attr);
        return resolveTypedValueColor(context, typedValue);
    }

    /**
     * Unlike resolveViewColor, this resolves the attribute through the view's Context with
     * AttributeResolver.resolve, not through resolveForView.
     */
    public static int resolveViewColorOrDefault(View view, int attr, int defaultColor) {
        Context context = view.getContext();
        return resolveColorOrDefault(context, attr, defaultColor);
    }

    public static Integer resolveColorOrNull(Context context, int attr) {
        TypedValue typedValue = AttributeResolver.resolve(context, attr);
        // Returns null only when the attribute does not resolve, so callers can tell a missing
        // attribute apart from a real color.
        return typedValue != null ? resolveTypedValueColor(context, typedValue) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue typedValue = AttributeResolver.resolve(context, attr);
        if (typedValue == null) return null;
        // A resource reference is checked first, so a color resource resolves to its full state
        // list.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        final int val;
        // A literal data value of 0 also returns null, so a transparent color given inline counts
        // as unresolved.
        if ((val = typedValue.data) != 0) {
            return ColorStateList.valueOf(val);
        }
        return null;
    }

    // --- Luminance ---

    public static boolean isLightColor(int color) {
        // Luminance above 0.5 counts as light; the fully transparent value 0 always returns false.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    // --- Composite & Blend ---

    public static int compositeOver(int background, int overlay) {
        // ColorUtils.compositeColors takes the overlay first, so the arguments are passed in reverse
        // order.
        return ColorUtils.compositeColors(overlay, background);
    }

    public static int blendOver(int background, int overlay, float overlayOpacity) {
        // For example, overlay alpha 255 with opacity 0.4 gives Math.round(102.0) = 102, and the
        // result is then composited over the background.
        int scaledOverlay = ColorUtils.setAlphaComponent(overlay,
                Math.round(Color.alpha(overlay) * overlayOpacity));
        return compositeOver(background, scaledOverlay);
    }

    public static int blendViews(View view, int backgroundAttr, int overlayAttr, float overlayOpacity) {
        // Both attributes are resolved from the same view, so theme overlays applied to that view
        // affect both colors.
        int background = resolveViewColor(view, backgroundAttr);
        int overlay = resolveViewColor(view, overlayAttr);
        return blendOver(background, overlay, overlayOpacity);
    }

    // --- Internal ---

    private static int resolveTypedValueColor(Context context, TypedValue typedValue) {
        // A non-zero resourceId means the attribute points to a color resource; otherwise data
        // holds the literal color.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

}
