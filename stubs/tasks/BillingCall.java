// Stand-in for Play Billing queryPurchasesAsync task: there are no purchases, so the listener gets an empty list.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.ui.listeners.RemoveAdsBillingListener;
import billing.BillingResults;
import billing.BillingService;

public final class BillingCall implements Callable<Object> {
    public final BillingService service;
    public final RemoveAdsBillingListener listener;

    public BillingCall(BillingService service, RemoveAdsBillingListener listener, int kind, boolean unused) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public Object call() {
        service.getHandler().post(() -> listener.acknowledgePendingPurchases(BillingResults.ok, new ArrayList<>()));
        return null;
    }
}
