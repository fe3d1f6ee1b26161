// Stand-in for Play Billing AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package billingparams;

public final class AcknowledgeRequest {
    public String purchaseToken;
}
