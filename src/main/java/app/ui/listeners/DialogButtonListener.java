/*
 * Runs the confirm actions of dialogs built elsewhere; target and payload are untyped and are cast
 * according to type, so each creator must pass the matching pair. Type 0 resets the controlled
 * devices' counter, 1 removes a LAN paired device, and 2 and 3 pick a Bluetooth printer for the
 * add and edit screens. Any other type saves a printer configuration through the database
 * executor.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import printer.PrinterConfig;
import callback.Callback;
import app.device.connection.QueueDevice;
import app.lan.ListenerCallbackTask;
import app.lan.PairingListener;
import app.listeners.ListenerRegistry;
import bluetooth.BluetoothPrinterLink;
import tasks.PrinterWriteTask;
import app.util.AppHelper;
import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.PrinterEditActivity;
import work.opale.qcs.R;
import work.opale.qcs.core.command.ResetCommand;
import work.opale.qcs.database.AppDatabase;
import work.opale.qcs.fragment.PrintFragment;

/** Listeners for OnClick events in dialogs created at runtime. */
public final class DialogButtonListener implements android.content.DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public DialogButtonListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (type) {
            case 0: {
                // The text is trimmed so surrounding spaces still parse.
                String value = ((EditText) payload).getText().toString().trim();
                ControlledDevicesActivity activity = ((ControlledDevicesObserver) target).activity;
                // Reset the counter of the controlled devices to the entered value
                try {
                    // Acts only while counterButton is enabled; an empty or non-numeric entry then
                    // throws NumberFormatException and shows the invalid-parameter toast.
                    if (activity.counterButton.isEnabled()) {
                        // Entering 5 sets turn and count to 5 and state to 6, then broadcasts a
                        // ResetCommand built with 5.
                        int turn = Integer.parseInt(value);
                        activity.controlledDevicesViewModel.controller.manager.setTurn(turn);
                        activity.controlledDevicesViewModel.controller.manager.setCount(turn);
                        activity.controlledDevicesViewModel.controller.manager.setState(turn+1);
                        activity.controlledDevicesViewModel.controller.manager.broadcast(new ResetCommand(turn));
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, R.string.invalid_param, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                ListenerRegistry listener = (ListenerRegistry) target;
                QueueDevice deviceTreated = (QueueDevice) payload;
                // Status and callback change only when the pairing was actually removed; the
                // callback is posted to the listener's handler with the status read back after
                // setStatus(4).
                if (AppHelper.removeLanPairedDevice(deviceTreated.uid)) {
                    deviceTreated.setStatus(4);
                    int status = deviceTreated.status;
                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, deviceTreated, status, 0));
                }
                break;
            }
            case 2: {
                PrinterAddActivity context = (PrinterAddActivity) target;
                // For list items the id is the clicked position, starting at 0, and it indexes the
                // printer array; the positive button passes null instead.
                if (id != DialogInterface.BUTTON_POSITIVE) {
                    BluetoothPrinterLink printer = ((BluetoothPrinterLink[]) payload)[id];
                    context.viewModel.selected.j(printer);
                } else {
                    context.viewModel.selected.j(null);
                }
                break;
            }
            case 3: {
                PrinterEditActivity context = (PrinterEditActivity) target;
                // Works like type 2 but for the edit screen, where the positive button leaves the
                // value unchanged.
                if (id != DialogInterface.BUTTON_POSITIVE) {
                    BluetoothPrinterLink printer = ((BluetoothPrinterLink[]) payload)[id];
                    context.viewModel.value.j(printer);
                }
                break;
            }
            default: {
                Callback repository = ((PrintFragment) target).viewModel.settings;
                // The write is queued on AppDatabase.executor rather than done inside the click
                // handler.
                AppDatabase.executor.execute(new PrinterWriteTask(repository, (PrinterConfig) payload, 2));
                break;
            }
        }
    }
}
