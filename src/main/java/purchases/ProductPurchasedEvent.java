package purchases;

import it.miteto.billing.ProductNames;

/**
 * Posted when a product has just been found bought.
 */
public class ProductPurchasedEvent {

    public final ProductNames product;

    public ProductPurchasedEvent(ProductNames product) {
        this.product = product;
    }
}
