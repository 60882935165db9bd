package it.miteto.billing;

/**
 * In-app products sold on Google Play. Each constant's name is the store product id.
 */
public enum ProductNames {
    no_ads_product;

    public String getId() {
        return name();
    }
}
