// Stand-in for Play Billing ProductDetails: a product's package, one-time offer and subscription offers (none are ever listed here).
package app.billing;

import java.util.List;

public final class ProductInfo {
    /** One-time purchase offer: its token and displayed price. */
    public static final class OfferDetails {
        public final String offerToken;
        public final String formattedPrice;

        public OfferDetails(String offerToken, String formattedPrice) {
            this.offerToken = offerToken;
            this.formattedPrice = formattedPrice;
        }
    }

    public final String packageName;
    public final OfferDetails offerDetails;
    public final List subscriptionOffers;

    public ProductInfo(String packageName, OfferDetails offerDetails, List subscriptionOffers) {
        this.packageName = packageName;
        this.offerDetails = offerDetails;
        this.subscriptionOffers = subscriptionOffers;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public String getPackageName() {
        return packageName;
    }
}
