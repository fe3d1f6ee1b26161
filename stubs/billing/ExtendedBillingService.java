// Stand-in for Play Billing BillingClientImpl subclass: behaves as BillingService.
package billing;

import android.content.Context;

import app.ui.listeners.RemoveAdsBillingListener;
import containers.BoundedQueue;

public final class ExtendedBillingService extends BillingService {
    public ExtendedBillingService(BoundedQueue pendingPurchases, Context context, RemoveAdsBillingListener listener) {
        super(pendingPurchases, context, listener);
    }

    public ExtendedBillingService(BoundedQueue pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }
}
