/*
 * Handles a dialog button on the device selection screen according to the mode fixed at
 * construction. Mode 0 moves on to the device control screen when a connection result exists, mode
 * 1 disconnects every device, and any other mode calls activate on the activity's connection. The
 * listener keeps no state of its own; it reads the activity's view model and connection on each
 * click.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.device.connection.DevicesConnectionsInfo;
import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.DevicesSelectActivity;

/**
 * Dialog buttons on the selection screen: mode 0 proceeds to device control, 1 disconnects, and
 * any other mode opens the connection's system settings.
 */
public final class ConnectDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DevicesSelectActivity activity;

    public ConnectDialogListener(DevicesSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0: {
                DevicesSelectActivity activity = this.activity;
                // The current value of the controller's connected field decides the outcome. Null
                // means no result is available, so the screen stays open and only an error is
                // logged.
                DevicesConnectionsInfo result = activity.viewModel.controller.connected.getValue();

                if (result != null) {
                    activity.startActivity(new Intent(activity, ControlledDevicesActivity.class));
                    // Finishing removes the selection screen from the back stack, so pressing Back
                    // on the control screen does not return here.
                    activity.finish();
                } else {
                    Log.e("DevicesSelectActivity", "connectingResult == null ");
                }
                return;
            }

            case 1: {
                DevicesSelectActivity activity = this.activity;

                activity.viewModel.controller.disconnectAll();
                dialog.dismiss();
                return;
            }

            default: {
                DevicesSelectActivity activity = this.activity;

                activity.connection.activate();
                return;
            }
        }
    }
}
