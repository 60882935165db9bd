package it.miteto.adconfig;

/**
 * Kind of banner a page shows (AD_CONFIG bannerType).
 */
public enum BannerTypeEnum {
    NATIVE_BANNER,
    ADAPTIVE_BANNER
}
