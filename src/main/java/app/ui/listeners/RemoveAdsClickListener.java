/*
 * Handles the two buttons of the remove-ads screen. Mode 0 turns the product stored on the
 * activity into billing flow parameters, runs the checks the billing library expects before
 * launching, and starts the purchase through the activity's billing client. Any other mode opens
 * an email chooser for payment help, with a subject built the same way as the about screen's
 * contact email.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.xA;
import com.google.android.gms.internal.play_billing.B_2;

import java.util.ArrayList;

import app.billing.FlowParams;
import app.billing.ParamsValidator;
import app.billing.ProductInfo;
import app.billing.ProductParams;
import app.collect.FixedList;
import app.collect.SingletonFixedList;
import app.common.UpdateParams;
import app.data.ObjectHolder;
import app.util.AppHelper;
import work.opale.qcs.R;
import work.opale.qcs.RemoveAdsActivity;

public final class RemoveAdsClickListener implements View.OnClickListener {

    private final RemoveAdsActivity activity;
    private final int mode;

    public RemoveAdsClickListener(RemoveAdsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                ObjectHolder builder = new ObjectHolder(12, false);
                // purchaseBuilder must already be set, and RemoveAdsViewRunnable enables the
                // purchase button only after product details have been stored there.
                builder.first = activity.purchaseBuilder;
                if (activity.purchaseBuilder.getOfferDetails() != null) {
                    // The offer token, when present, goes into the holder's second slot so the
                    // subscription check below can pass.
                    String token = activity.purchaseBuilder.getOfferDetails().offerToken; // used for subscriptions
                    if (token != null) {
                        builder.second = token;
                    }
                }
                ProductInfo details = (ProductInfo) builder.first;
                if (details == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                // A product with subscription offers but no token cannot be bought, so the flow
                // stops before launch.
                if (details.subscriptionOffers != null && (String) builder.second == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                // The single product is wrapped in a one-item list and copied into an ArrayList so
                // every entry can be validated.
                SingletonFixedList params = FixedList.of(new ProductParams(builder));
                ArrayList paramsList = new ArrayList<>(params);
                boolean empty = paramsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                paramsList.forEach(new ParamsValidator());
                FlowParams params1 = new FlowParams();
                // hasPackageName is true when the first product reports a non-empty package name.
                params1.hasPackageName = !empty && !((ProductParams) paramsList.get(0)).product.getPackageName().isEmpty();
                int hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) ? 1 : 0;
                boolean noExternalId = TextUtils.isEmpty(null);
                if (hasOldPurchase != 0 && !noExternalId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                params1.updateParams = new UpdateParams(17);
                params1.extraParams = new ArrayList<>();
                params1.productParamsList = B_2.l(paramsList);
                activity.billingClient.launchBillingFlow(activity, params1);
            }
            default -> {
                // Only the subject text differs from the contact email in AboutClickListener.
                String subject = xA.h(activity.getString(2132017203) + " v2.5.2" + (AppHelper.isProVersion() ? " : " : " - "), "Payment help");
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_email_using)));
            }
        }
    }
}
