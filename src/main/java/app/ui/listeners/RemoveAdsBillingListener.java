/*
 * Receives billing callbacks for the remove-ads screen and turns them into updates on
 * RemoveAdsActivity. View changes go through RemoveAdsViewRunnable on the UI thread, with mode 1
 * for the purchased state, 2 for a loaded price and 0 for a cancelled purchase. Purchases that
 * need acknowledging are handed to activity.acknowledgePurchase.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingResponse;
import app.billing.ProductInfo;
import app.util.AppHelper;
import work.opale.qcs.RemoveAdsActivity;

public final class RemoveAdsBillingListener {

    private final RemoveAdsActivity activity;

    public RemoveAdsBillingListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetupFinished(BillingResponse billingResult) {
        if (billingResult.code == 0) {
            SharedPreferences.Editor editor = AppHelper.prefs.edit();
            editor.putBoolean("pro_version", true);
            editor.apply();
            activity.runOnUiThread(new RemoveAdsViewRunnable(activity, 1));
        }
    }

    public void onProductDetailsLoaded(ArrayList list) {
        if (!list.isEmpty()) {
            // Only the first product is kept; RemoveAdsClickListener builds the purchase flow from
            // this field.
            activity.purchaseBuilder = (ProductInfo) list.get(0);
            activity.runOnUiThread(new RemoveAdsViewRunnable(activity, 2));
        }
        else {
            Log.e("RemoveAdsActivity", "onProductDetailsResponse: No products");
        }

    }

    public void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases) {
        // Code 0 with a purchase list acknowledges each purchase, code 1 shows the cancelled
        // message, and any other result shows only the error message.
        if (billingResult.code == 0 && purchases != null) {
            for (Purchase purchase : purchases)
                activity.acknowledgePurchase(purchase);
        } else if (billingResult.code == 1) {
            activity.runOnUiThread(new RemoveAdsViewRunnable(activity, 0));
        }
        else {
            ((TextView) activity.billingBindings.successText).setVisibility(View.GONE);
            ((TextView) activity.billingBindings.errorText).setVisibility(View.VISIBLE);
            ((TextView) activity.billingBindings.canceledText).setVisibility(View.GONE);
        }
    }

    public void acknowledgePendingPurchases(BillingResponse billingResult, List<Purchase> list) {
        if (billingResult.code != 0) return;
        // A purchase is acknowledged only when its purchaseState differs from 4 and it is flagged
        // as not acknowledged; a missing acknowledged field defaults to true, which skips the
        // purchase.
        for (Purchase p : list) {
            if (p.c.optInt("purchaseState", 1) != 4 &&
                    !p.c.optBoolean("acknowledged", true)) {
                activity.acknowledgePurchase(p);
            }
        }
    }
}
