// Stand-in for Play Billing BillingClientImpl: connects, lists no product and no purchase, and answers a purchase flow "user cancelled".
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.BillingResponse;
import app.billing.FlowParams;
import app.ui.listeners.RemoveAdsBillingListener;
import billingparams.AcknowledgeRequest;
import containers.BoundedQueue;

public class BillingService {
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public final RemoveAdsBillingListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public BillingService(BoundedQueue pendingPurchases, Context context, RemoveAdsBillingListener listener) {
        this.listener = listener;
    }

    public BillingService(BoundedQueue pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    public void startConnection(tasks.Callback setupListener) {
        connected = true;
        handler.post(() -> setupListener.onBillingSetupFinished(BillingResults.ok));
    }

    public boolean isReady() {
        return connected;
    }

    /** No product is on sale here: the list is always empty. */
    public void queryProductDetails(RemoveAdsBillingListener productListener) {
        handler.post(() -> productListener.onProductDetailsLoaded(new ArrayList()));
    }

    public BillingResponse launchBillingFlow(Activity activity, FlowParams params) {
        if (!connected) {
            return BillingResults.serviceNotReady;
        }
        if (listener != null) {
            handler.post(() -> listener.onPurchasesUpdated(BillingResults.userCanceled, null));
        }
        return BillingResults.ok;
    }

    public void acknowledge(AcknowledgeRequest params, RemoveAdsBillingListener ackListener) {
        handler.post(() -> ackListener.onBillingSetupFinished(connected ? BillingResults.ok : BillingResults.serviceNotReady));
    }

    public void recordResult(int reason, int operation, BillingResponse result) {
        Log.w("BillingClient", "operation " + operation + " failed (" + reason + "): " + result);
    }

    public BillingResponse getConnectionResult() {
        return connected ? BillingResults.ok : BillingResults.serviceNotReady;
    }

    public Handler getHandler() {
        return handler;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** Runs task on the executor; if it has not finished after timeoutMillis, cancels it and runs onTimeout on handler. */
    public static Future submitAsync(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        try {
            Future future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (RuntimeException e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }
}
