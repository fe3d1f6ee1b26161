// Stand-in for Play Billing BillingFlowParams.ProductDetailsParams: the product (and offer token) to buy.
package app.billing;

import app.data.ObjectHolder;

public final class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(ObjectHolder builder) {
        this.product = (ProductInfo) builder.first;
        this.offerToken = (String) builder.second;
    }
}
