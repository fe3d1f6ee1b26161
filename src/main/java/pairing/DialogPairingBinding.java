/*
 * Inflates the info dialog's layout without a parent and bundles its card root with the message
 * text and close button, so callers use the fields instead of looking views up.
 */
package pairing;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import com.google.android.material.card.MaterialCardView;

import work.opale.qcs.R;

/**
 * View binding of the info dialog of the entry screens (layout dialog_info): the message and its
 * close button.
 */
public final class DialogPairingBinding {
    public final MaterialCardView root;
    public final TextView messageText;
    public final Button button;

    private DialogPairingBinding(MaterialCardView root, TextView messageText, Button button) {
        this.root = root;
        this.messageText = messageText;
        this.button = button;
    }

    public static DialogPairingBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the view detached, so the caller places it,
        // for instance as a dialog's content.
        View rootView = inflater.inflate(R.layout.dialog_info, null, false);
        // The cast throws ClassCastException if the layout's root view is not a MaterialCardView.
        return new DialogPairingBinding((MaterialCardView) rootView,
                require(rootView, R.id.message_text),
                require(rootView, R.id.ok_button));
    }
}
