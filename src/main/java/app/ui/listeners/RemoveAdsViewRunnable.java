/*
 * Updates the remove-ads screen and is posted to the UI thread by RemoveAdsBillingListener. Mode 0
 * shows only the cancelled message, and mode 1 hides the purchase button and shows only the
 * success message. Any other mode enables the purchase button and labels it with the product's
 * formatted price.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import work.opale.qcs.R;
import work.opale.qcs.RemoveAdsActivity;

public final class RemoveAdsViewRunnable implements Runnable {

    private final RemoveAdsActivity activity;
    private final int mode;

    public RemoveAdsViewRunnable(RemoveAdsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                ((TextView) activity.billingBindings.successText).setVisibility(View.GONE);
                ((TextView) activity.billingBindings.errorText).setVisibility(View.GONE);
                ((TextView) activity.billingBindings.canceledText).setVisibility(View.VISIBLE);
            }
            case 1 -> {
                ((Button) activity.billingBindings.purchaseButton).setVisibility(View.GONE);
                ((TextView) activity.billingBindings.successText).setVisibility(View.VISIBLE);
                ((TextView) activity.billingBindings.errorText).setVisibility(View.GONE);
                ((TextView) activity.billingBindings.canceledText).setVisibility(View.GONE);
            }
            default -> {
                ((Button) activity.billingBindings.purchaseButton).setEnabled(true);
                // This needs purchaseBuilder and its offer details to be set, which happens just
                // before this mode is posted; the label is the purchase_for string, a dash and the
                // price.
                String productTitle = activity.purchaseBuilder.getOfferDetails().formattedPrice;
                String title = activity.getString(R.string.purchase_for)+" - "+productTitle;
                ((Button) activity.billingBindings.purchaseButton).setText(title);
            }
        }
    }
}
