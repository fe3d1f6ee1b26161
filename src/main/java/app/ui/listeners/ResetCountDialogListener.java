/*
 * Applies the number typed into the reset dialog when its confirm button is pressed. Mode 0 moves
 * the counter through the controller's updateCounter. Any other mode rewrites the manager's turn,
 * count and state directly and broadcasts a ResetCommand with the value.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.device.state.CounterState;
import app.device.connection.DeviceManager;
import work.opale.qcs.R;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.core.command.ResetCommand;

public final class ResetCountDialogListener implements DialogInterface.OnClickListener {

    private final RemoteControlActivity activity;
    private final EditText input;
    private final int mode;

    public ResetCountDialogListener(RemoteControlActivity activity, EditText input, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            final int value;
            try {
                // Surrounding spaces are trimmed; text that is empty, non-numeric or outside the
                // int range throws and only shows a toast.
                value = Integer.parseInt(this.input.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(this.activity, R.string.invalid_int_value, Toast.LENGTH_SHORT).show();
                return;
            }
            CounterState state = this.activity.viewModel.controller.manager;
            // The count never falls, e.g. count 12 and value 5 give updateCounter(5, 12); values
            // outside 0 to 9999 are dropped silently.
            final int target = Math.max(state.count, value);
            if (value >= 0 && value <= 9999) {
                this.activity.viewModel.controller.updateCounter(value, target);
            }
        }
        else {
            try {
                int value = Integer.parseInt(input.getText().toString().trim());
                DeviceManager manager = this.activity.viewModel.controller.manager;
                manager.setTurn(value);
                manager.setCount(value);
                // Unlike mode 0 there is no range check, so negative values are applied as typed,
                // and state is set one past the value.
                manager.setState(value + 1);
                manager.broadcast(new ResetCommand(value));
            } catch (NumberFormatException e) {
                Toast.makeText(this.activity, 2132017347, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
