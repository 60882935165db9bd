/*
 * Picks the distance unit to display, preferring the session's unit and falling back to a string
 * resource, and turns it into a localized unit label.
 */
package app.navigation2;

import it.miteto.R;

import app.AppContextProvider;

import util.TextUtils;

import android.content.Context;

import quaderix.commonmodule.UnitaMisuraEnum;

public abstract class DistanceUnits {


    public static UnitaMisuraEnum getDistanceUnit() {
        AppSession appSession = AppSession.getInstance();
        UnitaMisuraEnum unitaSpec = appSession.getUnitaMisura();
        Context context = AppContextProvider.getContext();
        if (unitaSpec == null) {
            String key = context.getString(R.string.UNIT_PREF_KEY);
            // Only a resource value equal to pref_metri, ignoring case, gives metres; any other
            // value gives feet.
            if (key.equalsIgnoreCase("pref_metri")) {
                unitaSpec = UnitaMisuraEnum.METRO;
            } else {
                unitaSpec = UnitaMisuraEnum.PIEDE;
            }
        }
        return unitaSpec;
    }


    public static String formatUnitLabel(boolean capitalize) {
        Context context = AppContextProvider.getContext();
        UnitaMisuraEnum unit = DistanceUnits.getDistanceUnit();
        int resId = unit.equals(UnitaMisuraEnum.METRO) ?
            R.string.METERS :
            R.string.FEET;
        String text = context.getString(resId);
        if (capitalize) {
            return TextUtils.capitalize(text);
        } else {
            // Lower-casing uses the default locale, while capitalize hands the raw resource text
            // to TextUtils.
            return text.toLowerCase();
        }
    }
}
