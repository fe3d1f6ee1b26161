/*
 * Inflates the listening display layout and gathers its views into public final fields, so the
 * screen reaches every view without searching again. inflate is the only way to build one: it
 * inflates the layout, resolves each child through RequiredViews.require, and hands them to the
 * private constructor in parameter order. A missing id stops construction with a
 * NullPointerException naming it, so no field is ever left null.
 */
package display;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import work.opale.qcs.R;

/**
 * View binding of the listening display screen (layout activity_display_listener): ad slot,
 * transport state and its buttons, what this device shows, the counters summary, options and
 * settings buttons.
 */
public final class DisplayListenerBinding {
    /**
     * The inflated layout itself, cast from the inflated View rather than looked up by id.
     */
    public final LinearLayout root;
    public final FrameLayout adContainer;
    public final ImageView transportIcon;
    public final TextView messageText;
    public final ProgressBar progressView;
    public final TextView hint;
    public final TextView errorText;
    public final Button transportButton;
    public final Button bluetoothButton;
    public final Button retryView;
    public final TextView pairingLabel;
    public final LinearLayout displayLayout;
    public final TextView pathLabel;
    public final TextView pathText;
    public final TextView nameText;
    public final TextView stateText;
    public final LinearLayout listenerLayout;
    public final TextView summaryText;
    public final SwitchCompat independentCountersSwitch;
    public final Button optionsButton;
    public final Button settingsButton;

    /**
     * Private, so instances come only from inflate; it just stores the twenty-one views.
     */
    private DisplayListenerBinding(LinearLayout root, FrameLayout adContainer, ImageView transportIcon, TextView messageText,
            ProgressBar progressView, TextView hint, TextView errorText, Button transportButton, Button
            bluetoothButton, Button retryView, TextView pairingLabel, LinearLayout displayLayout,
            TextView pathLabel, TextView pathText, TextView nameText, TextView stateText, LinearLayout
            listenerLayout, TextView summaryText, SwitchCompat independentCountersSwitch, Button
            optionsButton, Button settingsButton) {
        this.root = root;
        this.adContainer = adContainer;
        this.transportIcon = transportIcon;
        this.messageText = messageText;
        this.progressView = progressView;
        this.hint = hint;
        this.errorText = errorText;
        this.transportButton = transportButton;
        this.bluetoothButton = bluetoothButton;
        this.retryView = retryView;
        this.pairingLabel = pairingLabel;
        this.displayLayout = displayLayout;
        this.pathLabel = pathLabel;
        this.pathText = pathText;
        this.nameText = nameText;
        this.stateText = stateText;
        this.listenerLayout = listenerLayout;
        this.summaryText = summaryText;
        this.independentCountersSwitch = independentCountersSwitch;
        this.optionsButton = optionsButton;
        this.settingsButton = settingsButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DisplayListenerBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout detached, so the caller must
        // attach it or set it as content before it shows.
        View rootView = inflater.inflate(R.layout.activity_display_listener, null, false);
        // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
        // Each require call infers its type parameter from the matching constructor parameter, so
        // the checked cast happens at the call site. A lookup in the wrong position fails at
        // runtime when the types differ, and silently binds the wrong view when they match.
        return new DisplayListenerBinding((LinearLayout) rootView,
                require(rootView, R.id.ad_container),
                require(rootView, R.id.transport_icon),
                require(rootView, R.id.message_text),
                require(rootView, R.id.progress_view),
                require(rootView, R.id.hint),
                require(rootView, R.id.error_text),
                require(rootView, R.id.transport_button),
                require(rootView, R.id.bluetooth_button),
                require(rootView, R.id.retry_view),
                require(rootView, R.id.pairing_label),
                require(rootView, R.id.display_layout),
                require(rootView, R.id.path_label),
                require(rootView, R.id.path_text),
                require(rootView, R.id.name_text),
                require(rootView, R.id.state_text),
                require(rootView, R.id.listener_layout),
                require(rootView, R.id.summary_text),
                require(rootView, R.id.independent_counters_switch),
                require(rootView, R.id.options_button),
                require(rootView, R.id.settings_button));
    }
}
