/*
 * Developer settings screen. onCreate inflates a layout, requires six child views and binds them
 * into a LayoutBinding. It then shows one of two layouts depending on whether the build is
 * debuggable, and wires a button, a text view and a switch to listeners. A missing view ends in a
 * NullPointerException naming the first absent one.
 */
package work.opale.qcs;

import layouts.LayoutBinding;

import views.ViewLookup;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.CheckedChangeListener;
import app.ui.listeners.DeveloperActivityClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.AppHelper;

import app.misc.AppUtils;

public class DeveloperActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public LayoutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(2131623965, null, false);
        // missingId is advanced before each lookup, so the thrown message names the view that came
        // back null.
        int missingId = 2131427605;
        LinearLayout debugLayout = (LinearLayout) ViewLookup.findChildViewById(view, 2131427605);
        if (debugLayout != null) {
            missingId = 2131427962;
            Button button = (Button) ViewLookup.findChildViewById(view, 2131427962);
            if (button != null) {
                missingId = 2131427966;
                TextView textView = (TextView) ViewLookup.findChildViewById(view, 2131427966);
                if (textView != null) {
                    missingId = 2131427996;
                    LinearLayout releaseLayout = (LinearLayout) ViewLookup.findChildViewById(view, 2131427996);
                    if (releaseLayout != null) {
                        missingId = 2131427997;
                        EditText editText = (EditText) ViewLookup.findChildViewById(view, 2131427997);
                        if (editText != null) {
                            missingId = 2131428044;
                            SwitchCompat proSwitch = (SwitchCompat) ViewLookup.findChildViewById(view, 2131428044);
                            if (proSwitch != null) {
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                // The slots follow lookup order: first is the debug layout, second
                                // a button, third a text view, fourth the release layout, fifth an
                                // edit text and sixth the switch.
                                binding = new LayoutBinding(root, debugLayout, button, textView, releaseLayout, editText, proSwitch, 2);
                                setContentView(root);
                                // The first and fourth layouts are toggled oppositely: a
                                // debuggable build shows first and hides fourth, and any other
                                // build does the reverse. The switch is set from isProVersion()
                                // before its listener is attached, so that initial setChecked does
                                // not reach CheckedChangeListener.
                                setTitle(2132017296);

                                // Setup views
                                ((LinearLayout) binding.first).setVisibility(AppUtils.isDebuggable(this) ? View.VISIBLE : View.GONE);
                                ((LinearLayout) binding.fourth).setVisibility(AppUtils.isDebuggable(this) ? View.GONE : View.VISIBLE);
                                ((Button) binding.second).setOnClickListener(new DeveloperActivityClickListener(this, 0));
                                ((SwitchCompat) binding.sixth).setChecked(AppHelper.isProVersion());
                                ((SwitchCompat) binding.sixth).setOnCheckedChangeListener(new CheckedChangeListener(0));
                                ((TextView) binding.third).setOnClickListener(new DeveloperActivityClickListener(this, 1));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

}
