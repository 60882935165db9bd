/*
 * Each constant builds one AdUnit when the enum class is first loaded. That AdUnit is made from
 * the constant's own name and its ad type, so pages reach their ad unit through adInfo.
 */
package it.miteto.utility;

import ads.AdUnit;

import quaderix.commonmodule.services.admob.AdTypeEnum;

/**
 * The app's ad units, by page and kind.
 */
public enum AdInfoEnum {
    MAIN_BANNER(AdTypeEnum.BANNER),
    MAIN_BANNER_NATIVO(AdTypeEnum.BANNER_NATIVO),
    NAVIGAZIONE_BANNER(AdTypeEnum.BANNER),
    NAVIGAZIONE_BANNER_NATIVO(AdTypeEnum.BANNER_NATIVO),
    NAVIGAZIONE_INTERSTITIAL(AdTypeEnum.INTERSTITIAL),
    MEMORIZZAZIONE_BANNER(AdTypeEnum.BANNER),
    MEMORIZZAZIONE_BANNER_NATIVO(AdTypeEnum.BANNER_NATIVO),
    MEMORIZZAZIONE_INTERSTITIAL(AdTypeEnum.INTERSTITIAL),
    HISTORY_BANNER(AdTypeEnum.BANNER),
    HISTORY_INTERSTITIAL(AdTypeEnum.INTERSTITIAL),
    VIEW_FOTO_BANNER(AdTypeEnum.BANNER),
    VIEW_FOTO_INTERSTITIAL(AdTypeEnum.INTERSTITIAL),
    VIEW_POSITION_BANNER(AdTypeEnum.BANNER),
    POSIZIONE_RICEVUTA_BANNER(AdTypeEnum.BANNER),
    PREFERITI_BANNER(AdTypeEnum.BANNER),
    MEMORY_INTERSTITIAL(AdTypeEnum.INTERSTITIAL);

    public final AdUnit adInfo;

    AdInfoEnum(AdTypeEnum adType) {
        // name() is passed as the AdUnit's first argument, so renaming a constant changes that
        // string.
        adInfo = new AdUnit(name(), adType);
    }
}
