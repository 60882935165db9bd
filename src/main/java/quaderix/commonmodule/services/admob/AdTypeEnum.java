package quaderix.commonmodule.services.admob;

import it.miteto.R;

/**
 * Kinds of ad unit, each with the string resource of its AdMob unit id.
 */
public enum AdTypeEnum {
    BANNER(R.string.ad_unit_banner),
    INTERSTITIAL(R.string.ad_unit_interstitial),
    BANNER_NATIVO(R.string.ad_unit_native);

    public final int adUnitIdRes;

    AdTypeEnum(int adUnitIdRes) {
        this.adUnitIdRes = adUnitIdRes;
    }
}
