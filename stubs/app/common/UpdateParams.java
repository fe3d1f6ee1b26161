// Stand-in for Play Billing BillingFlowParams.SubscriptionUpdateParams: empty (the int is the merged-class kind).
package app.common;

public final class UpdateParams {

    public UpdateParams(int kind) {
    }
}
