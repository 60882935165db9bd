/*
 * Checks ThemeColors: reading a theme colour with a fallback, blending two colours, and telling
 * light colours from dark.
 */
package app.theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import it.miteto.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {
    @Test
    public void themeColourResolvedAndLayered() {
        // The expected accent is read straight from the platform Material Light theme instead of
        // being hard-coded.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        int accent = a.getColor(0, 0);
        a.recycle();
        assertEquals(accent, ThemeColors.resolveColorOrDefault(context, android.R.attr.colorAccent, Color.RED));
        // That theme leaves colorSecondary unset, so the default RED comes back.
        assertEquals(Color.RED, ThemeColors.resolveColorOrDefault(context, R.attr.colorSecondary, Color.RED));
        // At ratio 0.5 each channel is 255 × 0.5 + 0 × 0.5 = 127.5, which comes out as 0x7F, with
        // alpha staying 0xFF.
        assertEquals(0xFF7F7F7F, ThemeColors.blendOver(Color.WHITE, Color.BLACK, 0.5f));
        assertTrue(ThemeColors.isLightColor(Color.WHITE));
        assertFalse(ThemeColors.isLightColor(Color.BLACK));
    }
}
