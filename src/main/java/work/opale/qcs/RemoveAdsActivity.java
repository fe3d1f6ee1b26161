/*
 * Builds the remove-ads screen and its billing client, then keeps the purchase state in step with
 * the billing service. onCreate binds the layout, sets the starting state of the buttons and
 * result texts, builds a BillingService or ExtendedBillingService through BillingServiceBuilder,
 * and starts its connection. Each onResume either reports a not-ready result straight to a new
 * RemoveAdsBillingListener, or submits an asynchronous BillingCall for that listener.
 * acknowledgePurchase sends an AcknowledgeRequest for a purchase that its JSON shows is not yet
 * acknowledged. All three methods share billingClient, so onCreate must finish before the other
 * two run.
 */
package work.opale.qcs;

import tasks.BillingCall;
import tasks.Callback;
import tasks.TimeoutHandler;

import binding.ScreenBinding;

import views.ResourceUtils;

import app.ui.listeners.RemoveAdsBillingListener;
import app.ui.listeners.RemoveAdsClickListener;
import app.ui.listeners.BaseActivity;

import containers.BoundedQueue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.billing.BillingResponse;
import app.billing.ProductInfo;
import billing.BillingResults;
import billing.BillingService;
import billing.ExtendedBillingService;

import billingparams.AcknowledgeRequest;

import billingsetup.BillingServiceBuilder;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.gms.internal.play_billing.Q_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.y_2;

import org.json.JSONObject;

public class RemoveAdsActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;
  public ProductInfo purchaseBuilder;
  public ScreenBinding billingBindings;
  /**
   * Assigned near the end of onCreate. onResume and acknowledgePurchase use it without a null
   * check.
   */
  public BillingService billingClient;
  /**
   * This single instance is handed to the builder as the purchase-update listener. The other calls
   * in this class create fresh RemoveAdsBillingListener objects instead.
   */
  public final RemoveAdsBillingListener purchasesListener = new RemoveAdsBillingListener(this);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Bind the layout views; a missing one is reported by its resource name.
    View root = this.getLayoutInflater().inflate(2131623978, null, false);
    // missingId is advanced just before each lookup, so it always names the view being checked.
    // For example, if the first Button is absent, missingId is already 2131427540 when the chain
    // stops.
    int missingId = 2131427349;
    // This view, and two later ones, are only checked for presence. They are not passed on to
    // ScreenBinding.
    if ((TextView) ResourceUtils.findChildViewById(root, 2131427349) != null) {
      missingId = 2131427499;
      TextView firstText = (TextView) ResourceUtils.findChildViewById(root, 2131427499);
      if (firstText != null) {
        missingId = 2131427540;
        Button firstButton = (Button) ResourceUtils.findChildViewById(root, 2131427540);
        if (firstButton != null) {
          missingId = 2131427673;
          TextView secondText = (TextView) ResourceUtils.findChildViewById(root, 2131427673);
          if (secondText != null) {
            missingId = 2131427829;
            if ((ImageView) ResourceUtils.findChildViewById(root, 2131427829) != null) {
              missingId = 2131427885;
              if ((LinearLayout) ResourceUtils.findChildViewById(root, 2131427885) != null) {
                missingId = 2131428002;
                if ((TextView) ResourceUtils.findChildViewById(root, 2131428002) != null) {
                  missingId = 2131428049;
                  Button secondButton = (Button) ResourceUtils.findChildViewById(root, 2131428049);
                  if (secondButton != null) {
                    missingId = 2131428170;
                    TextView thirdText = (TextView) ResourceUtils.findChildViewById(root, 2131428170);
                    if (thirdText != null) {
                      // The inflated root itself must be a ScrollView, or this cast throws
                      // ClassCastException.
                      ScrollView scrollView = (ScrollView) root;
                      this.billingBindings = new ScreenBinding(scrollView, firstText, firstButton, secondText, secondButton, thirdText, 20);
                      this.setContentView(scrollView);
                      this.setTitle(R.string.remove_ads);

                      ((Button) this.billingBindings.purchaseButton).setEnabled(false);
                      ((Button) this.billingBindings.purchaseButton).setOnClickListener(new RemoveAdsClickListener(this, 0));
                      ((TextView) this.billingBindings.successText).setVisibility(View.GONE);
                      ((TextView) this.billingBindings.errorText).setVisibility(View.GONE);
                      ((TextView) this.billingBindings.canceledText).setVisibility(View.GONE);
                      ((Button) this.billingBindings.primaryButton).setOnClickListener(new RemoveAdsClickListener(this, 1));

                      // The two checks below run before any service is built. A missing listener
                      // or pending-purchase queue therefore fails fast with
                      // IllegalArgumentException.
                      BillingServiceBuilder builder = new BillingServiceBuilder(this);
                      builder.listener = this.purchasesListener;
                      builder.pendingPurchases = new BoundedQueue(17);
                      if ((RemoveAdsBillingListener) builder.listener == null) {
                        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                      }
                      if ((BoundedQueue) builder.pendingPurchases == null) {
                        throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                      }
                      BillingService service;
                      if ((RemoveAdsBillingListener) builder.listener != null) {
                        BoundedQueue pending = (BoundedQueue) builder.pendingPurchases;
                        RemoveAdsBillingListener listener = (RemoveAdsBillingListener) builder.listener;
                        // isExtended() alone picks between the two service classes. Both get the
                        // same queue, activity and listener.
                        if (builder.isExtended()) {
                          service = new ExtendedBillingService(pending, this, listener);
                        } else {
                          service = new BillingService(pending, this, listener);
                        }
                      } else {
                        BoundedQueue pending = (BoundedQueue) builder.pendingPurchases;
                        if (builder.isExtended()) {
                          service = new ExtendedBillingService(pending, this);
                        } else {
                          service = new BillingService(pending, this);
                        }
                      }
                      this.billingClient = service;
                      // billingClient is assigned before the connection starts, so the field is
                      // already set by the time any connection callback could run.
                      service.startConnection(new Callback(this, 17));
                      return;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. The exception ends onCreate before setContentView
    // is called.
    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  /**
   * When the service is not ready, a not-ready result is recorded and passed at once to
   * acknowledgePendingPurchases. Otherwise the query runs asynchronously and reports through the
   * same listener.
   */
  @Override
  public final void onResume() {
    super.onResume();
    BillingService service = this.billingClient;
    RemoveAdsBillingListener listener = new RemoveAdsBillingListener(this);
    if (!service.isReady()) {
      BillingResponse result = BillingResults.serviceNotReady;
      service.recordResult(2, 9, result);
      y_2 listFactory = B_2.m;
      listener.acknowledgePendingPurchases(result, Q_2.p);
    } else if (TextUtils.isEmpty("inapp")) {
      n0_2.f("BillingClient", "Please provide a valid product type.");
      BillingResponse result = BillingResults.invalidProductType;
      service.recordResult(50, 9, result);
      y_2 listFactory = B_2.m;
      listener.acknowledgePendingPurchases(result, Q_2.p);
    } else if (BillingService.submitAsync(new BillingCall(service, listener, 4, false), 30000L, new TimeoutHandler(service, 19, listener), service.getHandler(), service.getExecutor()) == null) {
      BillingResponse result = service.getConnectionResult();
      service.recordResult(25, 9, result);
      y_2 listFactory = B_2.m;
      listener.acknowledgePendingPurchases(result, Q_2.p);
    }
  }

  /**
   * Acts only when purchaseState is not 4 and acknowledged is false. A missing state counts as 1,
   * so it proceeds. A missing acknowledged flag counts as true, so nothing is sent.
   */
  public final void acknowledgePurchase(Purchase purchase) {
    if (purchase.c.optInt("purchaseState", 1) != 4) {
      JSONObject json = purchase.c;
      if (!json.optBoolean("acknowledged", true)) {
        // Uses "token" when present and falls back to "purchaseToken" otherwise.
        String token = json.optString("token", json.optString("purchaseToken"));
        if (token == null) {
          throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeRequest params = new AcknowledgeRequest();
        params.purchaseToken = token;
        // The acknowledge result goes to a new listener, not to purchasesListener.
        this.billingClient.acknowledge(params, new RemoveAdsBillingListener(this));
      }
    }
  }
}
