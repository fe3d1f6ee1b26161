package handlers;

import android.view.View;
import android.widget.EditText;

import dialogs.TurnDialogHolder;

/**
 * The print turn dialog's reset button (kind 5): the turn field goes back to 1, the first ticket;
 * the enter button then applies it.
 */
public final class BindingClickListener implements View.OnClickListener {
    public final TurnDialogHolder binding;

    public BindingClickListener(TurnDialogHolder binding, int kind) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        EditText turn = (EditText) binding.turnInput;
        turn.setText("1");
        turn.setSelection(turn.length());
    }
}
