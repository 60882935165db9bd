package ads;

import android.content.Context;

import quaderix.commonmodule.services.admob.AdTypeEnum;

/**
 * One ad unit of the app: its name, its kind and the AdMob unit id it loads from.
 */
public class AdUnit {

    private final String name;
    private final AdTypeEnum adType;

    public AdUnit(String name, AdTypeEnum adType) {
        this.name = name;
        this.adType = adType;
    }

    public String getName() {
        return name;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public String getAdUnitId(Context context) {
        return context.getString(adType.adUnitIdRes);
    }
}
