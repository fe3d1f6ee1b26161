// Stand-in for Play Billing PendingPurchasesParams: one-time products may be pending (the int is the merged-class kind).
package containers;

public final class BoundedQueue {

    public BoundedQueue(int kind) {
    }
}
