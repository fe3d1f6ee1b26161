// Stand-in for Play Billing BillingClient.Builder: holds the purchases listener and pending-purchases params.
package billingsetup;

import android.content.Context;

public final class BillingServiceBuilder {
    public Object listener;
    public Object pendingPurchases;

    public BillingServiceBuilder(Context context) {
    }

    public boolean isExtended() {
        return false;
    }
}
