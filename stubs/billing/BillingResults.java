// Stand-in for Play Billing internal BillingResults: the fixed results the client answers with.
package billing;

import app.billing.BillingResponse;

public final class BillingResults {
    public static final BillingResponse ok = new BillingResponse(0, "");
    public static final BillingResponse userCanceled = new BillingResponse(1, "User canceled.");
    public static final BillingResponse serviceNotReady = new BillingResponse(-1, "Service connection is disconnected.");
    public static final BillingResponse serviceTimeout = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse invalidProductType = new BillingResponse(5, "Invalid product type.");
}
