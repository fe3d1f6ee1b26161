// Stand-in for Play Billing BillingFlowParams.ProductDetailsParams: the product to buy.
package app.billing;

import app.data.ObjectHolder;

public final class ProductParams {
    public final ProductInfo product;

    public ProductParams(ObjectHolder builder) {
        this.product = (ProductInfo) builder.first;
    }
}
