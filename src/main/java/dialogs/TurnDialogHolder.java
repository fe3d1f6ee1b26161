package dialogs;

import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the turn dialog of the ticket printer (layout 0x7f0e0048), built by
 * PrintClickListener: cancel, enter, reset and the turn input.
 */
public final class TurnDialogHolder {
    public final EditText turnInput;

    public TurnDialogHolder(MaterialCardView root, Button cancelButton, Button enterButton, Button resetButton,
            EditText turnInput) {
        this.turnInput = turnInput;
    }
}
