/*
 * Shows the About screen. onCreate inflates a layout, looks up five child views by ID, wraps them
 * in a BindingHolder and wires texts and click listeners. If a view is missing, it fails with a
 * NullPointerException that names the first missing view. onResume re-shows or hides one card
 * according to AppHelper.isProVersion() and resets restoreFlag.
 */
package work.opale.qcs;

import holders.BindingHolder;

import views.ViewLookup;

import app.ui.listeners.AboutClickListener;
import app.ui.listeners.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.ads.xA;

import app.misc.AppUtils;
import app.util.AppHelper;
import resources.RawResources;

import java.util.concurrent.atomic.AtomicLong;

public class AboutActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public BindingHolder binding;
    /**
     * Set back to DEFAULT_VALUE on each onResume.
     */
    public int restoreFlag = DEFAULT_VALUE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131623964, null, false);
        // missingId is moved to each next ID just before that view is looked up, so when a lookup
        // returns null the exception at the end names exactly that view.
        int missingId = 2131427349;
        TextView descriptionText = (TextView) ViewLookup.findChildViewById(view, 2131427349);
        if (descriptionText != null) {
            missingId = 2131427430;
            TextView versionText = (TextView) ViewLookup.findChildViewById(view, 2131427430);
            if (versionText != null) {
                missingId = 2131427540;
                Button button = (Button) ViewLookup.findChildViewById(view, 2131427540);
                if (button != null) {
                    missingId = 2131428043;
                    CardView cardView = (CardView) ViewLookup.findChildViewById(view, 2131428043);
                    if (cardView != null) {
                        missingId = 2131428052;
                        Button secondButton = (Button) ViewLookup.findChildViewById(view, 2131428052);
                        if (secondButton != null) {
                            CoordinatorLayout root = (CoordinatorLayout) view;
                            // The binding slots follow lookup order: first is the description
                            // text, second the version text, third and fifth are buttons, and
                            // fourth is the card.
                            binding = new BindingHolder(root, descriptionText, versionText, button, cardView, secondButton, 18);
                            setContentView(root);
                            setTitle(2132017190);

                            // Setup views
                            String string = xA.i(
                                    RawResources.readRaw(this, 2131951616),
                                    "\n",
                                    RawResources.readRaw(this, 2131951619)
                            );
                            ((TextView) binding.first).setText(string);
                            ((Button) binding.fifth).setOnClickListener(new AboutClickListener(this, 0));
                            ((Button) binding.third).setOnClickListener(new AboutClickListener(this, 1));
                            // The version line is a string resource followed by a fixed version
                            // label. When AppUtils.isDebuggable(this) is true, the text is also
                            // passed to xA.h together with " (d)".
                            string = getString(2132017200);
                            AtomicLong counter = AppUtils.idCounter;
                            string = string + "  v2.5.2";
                            if (AppUtils.isDebuggable(this)) {
                                string = xA.h(string, " (d)");
                            }
                            ((TextView) binding.second).setText(string);
                            ((CardView) binding.fourth).setVisibility(!AppHelper.isProVersion() ? View.GONE : View.VISIBLE);
                            ((TextView) binding.second).setOnClickListener(new AboutClickListener(this, 2));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing ID into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onResume() {
        // The card visibility set in onCreate is recomputed on every resume: shown when
        // isProVersion() is true and gone otherwise.
        super.onResume();
        ((CardView) binding.fourth).setVisibility(AppHelper.isProVersion() ? View.VISIBLE : View.GONE);
        restoreFlag = DEFAULT_VALUE;
    }

}
