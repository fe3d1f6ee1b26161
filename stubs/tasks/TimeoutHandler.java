// Stand-in for Play Billing query timeout task: tells the listener the service timed out, with no purchases.
package tasks;

import java.util.ArrayList;

import app.ui.listeners.RemoveAdsBillingListener;
import billing.BillingResults;
import billing.BillingService;

public final class TimeoutHandler implements Runnable {
    public final RemoveAdsBillingListener listener;

    public TimeoutHandler(BillingService service, int kind, RemoveAdsBillingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.acknowledgePendingPurchases(BillingResults.serviceTimeout, new ArrayList<>());
    }
}
