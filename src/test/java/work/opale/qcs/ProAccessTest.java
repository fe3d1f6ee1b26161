/*
 * Checks both routes to pro mode and shows that a failed attempt does not turn it on. The version
 * label on About opens Developer only after ten taps within one visit, and pausing the screen
 * resets the count. Developer refuses a wrong password, keeping the password form up and pro mode
 * off. On the remove-ads screen, product details go straight into the activity's listener, and the
 * main looper is idled so the posted button updates apply before the checks.
 */
package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.opale.qcs.TestSupport.start;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.billing.ProductInfo;
import app.util.AppHelper;

/** The ways to pro: the hidden Developer screen (behind About) and the ad-removal purchase. */
@RunWith(RobolectricTestRunner.class)
public class ProAccessTest {

    @Test
    public void tenTapsOnAboutVersionOpenDeveloper() {
        // Built from an explicit Intent, then taken through create, start and resume by setup.
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup();
        AboutActivity about = controller.get();
        TextView version = (TextView) about.binding.second;
        assertTrue(version.getText().toString().endsWith("v2.5.2"));
        // The fourth binding view is hidden before any taps.
        assertEquals(View.GONE, ((View) about.binding.fourth).getVisibility());

        // Nine taps are one short of the ten needed, so no screen is started.
        for (int i = 0; i < 9; i++) {
            version.performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        // Leaving the screen starts the count again.
        controller.pause().resume();
        for (int i = 0; i < 9; i++) {
            version.performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        // The tenth tap of the new run starts the Developer screen.
        version.performClick();
        assertEquals(DeveloperActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // An eleventh tap starts nothing more.
        version.performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void developerRefusesAWrongPassword() {
        DeveloperActivity developer = start(DeveloperActivity.class);
        View debugLayout = (View) developer.binding.first;
        View passwordLayout = (View) developer.binding.fourth;
        // The screen opens on the password form, with the debug layout hidden.
        assertEquals(View.VISIBLE, passwordLayout.getVisibility());
        assertEquals(View.GONE, debugLayout.getVisibility());

        ((EditText) developer.binding.fifth).setText("0");
        ((Button) developer.binding.second).performClick();
        // The wrong password is reported in a toast, and neither layout changes.
        assertEquals("Invalid password !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, debugLayout.getVisibility());
        assertEquals(View.VISIBLE, passwordLayout.getVisibility());
        assertFalse(AppHelper.isProVersion());
    }

    @Test
    public void cancelledPurchaseLeavesTheAppUnpaid() {
        RemoveAdsActivity activity = start(RemoveAdsActivity.class);
        Button purchase = (Button) activity.billingBindings.purchaseButton;
        // The store lists no product here: nothing can be bought.
        assertFalse(purchase.isEnabled());

        // The store reports the product.
        ArrayList<ProductInfo> products = new ArrayList<>();
        // One product with a single offer whose formatted price is 1,99 €.
        products.add(new ProductInfo("work.opale.qcs", new ProductInfo.OfferDetails("offer", "1,99 €"), null));
        activity.purchasesListener.onProductDetailsLoaded(products);
        // Runs the UI update the listener posted to the main thread.
        ShadowLooper.idleMainLooper();
        assertTrue(purchase.isEnabled());
        // The button text is the purchase label, " - ", and then the offer's price.
        assertEquals(activity.getString(R.string.purchase_for) + " - 1,99 €", purchase.getText().toString());

        // The billing stand-in answers "user cancelled".
        purchase.performClick();
        // Lets the posted purchase result update the three result texts.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((View) activity.billingBindings.canceledText).getVisibility());
        assertEquals(View.GONE, ((View) activity.billingBindings.successText).getVisibility());
        assertEquals(View.GONE, ((View) activity.billingBindings.errorText).getVisibility());
        assertFalse(AppHelper.isProVersion());
        // The stored pro_version preference is not written as true either.
        assertFalse(AppHelper.prefs.getBoolean("pro_version", false));
    }
}
