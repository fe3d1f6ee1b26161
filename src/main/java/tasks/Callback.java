package tasks;

import android.util.Log;

import app.billing.BillingResponse;
import app.ui.listeners.RemoveAdsBillingListener;

import work.opale.qcs.RemoveAdsActivity;

/**
 * Billing connection listener of the remove-ads screen (kind 17): once connected, the product on
 * sale is asked for; the answer goes to RemoveAdsBillingListener.onProductDetailsLoaded.
 */
public final class Callback {
    public final RemoveAdsActivity activity;

    public Callback(RemoveAdsActivity activity, int kind) {
        this.activity = activity;
    }

    public final void onBillingSetupFinished(BillingResponse result) {
        if (result.code == 0) {
            activity.billingClient.queryProductDetails(new RemoveAdsBillingListener(activity));
        } else {
            Log.e("RemoveAdsActivity", "onBillingSetupFinished: " + result);
        }
    }
}
