/*
 * Holds typed references to the pairing dialog's views. inflate builds the layout with no parent,
 * and bind casts the root to a card. bind then fetches the title, the device model text and the
 * reject and accept buttons by id, passing them in constructor order.
 */
package app.binding.pairing;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import com.google.android.material.card.MaterialCardView;

import work.opale.qcs.R;

/**
 * View binding of the pairing request dialog (layout dialog_pairing): the pairing code, the other
 * device, and the accept and reject buttons.
 */
public final class PairingDialogBinding {
    public final MaterialCardView root;
    public final TextView titleText;
    public final TextView deviceModelText;
    public final Button rejectButton;
    public final Button acceptButton;

    private PairingDialogBinding(MaterialCardView root, TextView titleText, TextView deviceModelText,
            Button rejectButton, Button acceptButton) {
        this.root = root;
        this.titleText = titleText;
        this.deviceModelText = deviceModelText;
        this.rejectButton = rejectButton;
        this.acceptButton = acceptButton;
    }

    public static PairingDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the caller must add root to the dialog itself.
        return bind(inflater.inflate(R.layout.dialog_pairing, null, false));
    }

    /**
     * rootView must be the MaterialCardView at the layout's root, or the cast throws. The two
     * buttons share a type, so their ids must stay in reject-then-accept order.
     */
    public static PairingDialogBinding bind(View rootView) {
        return new PairingDialogBinding((MaterialCardView) rootView,
                require(rootView, R.id.title_text),
                require(rootView, R.id.device_model_text),
                require(rootView, R.id.reject_button),
                require(rootView, R.id.accept_button));
    }
}
