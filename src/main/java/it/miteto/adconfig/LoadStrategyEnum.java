package it.miteto.adconfig;

/**
 * How eagerly a page's ads load (AD_CONFIG loadStrategy).
 */
public enum LoadStrategyEnum {
    ALTO
}
