/*
 * Holds typed references to the views of the device options dialog, found in one pass. inflate
 * builds the layout with no parent and hands its root to bind. bind casts the root to a card,
 * looks up each child by id through require, and passes the results to the private constructor in
 * a fixed order. Every field is final and is set once.
 */
package app.binding;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.card.MaterialCardView;

import work.opale.qcs.R;

/**
 * View binding of the device options dialog (layout dialog_edit_device): the device name, the
 * display part (counter name, shown or not) and the counters part (one name per line). The remote
 * control and the listening display both use it.
 */
public final class DialogBinding {
    public final MaterialCardView root;
    public final EditText deviceNameInput;
    public final LinearLayout displayOptionsLayout;
    public final EditText counterNameInput;
    public final SwitchCompat displayedSwitch;
    public final LinearLayout listenerOptionsLayout;
    public final EditText namesInput;
    public final Button cancelButton;
    public final Button saveButton;

    private DialogBinding(MaterialCardView root, EditText deviceNameInput, LinearLayout displayOptionsLayout,
            EditText counterNameInput, SwitchCompat displayedSwitch, LinearLayout listenerOptionsLayout,
            EditText namesInput, Button cancelButton, Button saveButton) {
        this.root = root;
        this.deviceNameInput = deviceNameInput;
        this.displayOptionsLayout = displayOptionsLayout;
        this.counterNameInput = counterNameInput;
        this.displayedSwitch = displayedSwitch;
        this.listenerOptionsLayout = listenerOptionsLayout;
        this.namesInput = namesInput;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // Because there is no parent and attachToRoot is false, the caller must place root in a
        // dialog or window itself.
        return bind(inflater.inflate(R.layout.dialog_edit_device, null, false));
    }

    /**
     * rootView must be the MaterialCardView at the layout's root; any other view type makes the
     * cast throw ClassCastException.
     */
    public static DialogBinding bind(View rootView) {
        // Each require result fills the constructor parameter at the same position. Swapping two
        // ids whose views share a type (the three EditTexts, the two LinearLayouts or the two
        // Buttons) would still compile but bind the wrong view.
        return new DialogBinding((MaterialCardView) rootView,
                require(rootView, R.id.device_name_input),
                require(rootView, R.id.display_options_layout),
                require(rootView, R.id.counter_name_input),
                require(rootView, R.id.displayed_switch),
                require(rootView, R.id.listener_options_layout),
                require(rootView, R.id.names_input),
                require(rootView, R.id.cancel_button),
                require(rootView, R.id.save_button));
    }
}
