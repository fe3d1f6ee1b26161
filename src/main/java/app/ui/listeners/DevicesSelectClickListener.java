/*
 * Turns clicks on the device selection screen into controller actions, chosen by the mode passed
 * at construction. The connect mode is the main path. It drops existing connections, passes
 * CONNECTING to the controller's scan state and asks the transport to connect each selected
 * device. It then stores the selected UIDs in shared preferences, plus the addresses for LAN. The
 * other modes refresh the view model, disconnect all devices, or call deactivate or activate on
 * the activity's connection.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.controller.CounterController;
import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;
import app.misc.AppUtils;
import app.device.state.DeviceActionHandler;
import app.device.state.CounterState;
import app.util.AppHelper;
import viewmodel.ScanState;
import work.opale.qcs.DevicesSelectActivity;

/**
 * Dispatches clicks on the device selection screen by mode: 0 refreshes, 1 disconnects all, 2
 * asks to switch the connection on (Bluetooth enable request or Wi-Fi picker), 3 connects the
 * selected devices, and any other value opens the connection's system settings.
 */
public final class DevicesSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final DevicesSelectActivity activity;

    public DevicesSelectClickListener(DevicesSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                DevicesSelectActivity activity = this.activity;

                // When refresh returns false, the setup dialog is dismissed and then shown again,
                // so it ends up on screen whether or not it was already open.
                if (!activity.viewModel.refresh()) {
                    activity.setupDialog.dismiss();
                    activity.setupDialog.show();
                }
                return;
            }

            case 1: {
                CounterController manager = this.activity.viewModel.controller;
                manager.disconnectAll();
                return;
            }

            case 2: {
                DevicesSelectActivity activity = this.activity;
                activity.connection.deactivate();
                return;
            }

            case 3: {DevicesSelectActivity activity = this.activity;

                CounterController controller = activity.viewModel.controller;
                CounterState counterState = controller.manager;

            // Nothing happens when the state holds no devices. Otherwise old connections are
            // dropped before any new connection is started.
            if (counterState.count() > 0) {
                controller.disconnectAll();

                controller.scanState.j(ScanState.CONNECTING);

                ArrayList<String> selectedDevicesUIDs = new ArrayList<>();
                ArrayList<String> selectedDevicesNames = new ArrayList<>();

                for (QueueDevice device : (List<QueueDevice>) counterState.devices) {
                    // Only devices flagged as selected are connected. The UID and address lists
                    // grow in the same order, one entry per selected device.
                    if(device.selected) {
                        ((DeviceActionHandler) counterState.transport).connectToDevice(device);

                        selectedDevicesUIDs.add(device.uid);
                        selectedDevicesNames.add(device.getAddress());
                    }
                }

                // Preferences key prefix for the current connection type
                ConnectionType connectionType = counterState.getType();
                // Example: a LAN state yields the key lan_selected_devices_uids and Bluetooth
                // yields bluetooth_selected_devices_uids. Any other type leaves the bare key
                // selected_devices_uids.
                final String typeSelection = connectionType == ConnectionType.BLUETOOTH
                        ? "bluetooth_"
                        : (connectionType == ConnectionType.LAN
                        ? "lan_" : "");

                SharedPreferences.Editor editor = AppHelper.prefs.edit();
                editor.putString(typeSelection.concat("selected_devices_uids"), AppUtils.joinWithCommas(selectedDevicesUIDs));
                editor.apply();

                // Addresses are stored only for LAN connections, under a key that has no type
                // prefix.
                if (counterState.getType() == ConnectionType.LAN) {
                    SharedPreferences.Editor ipsEditor = AppHelper.prefs.edit();
                    ipsEditor.putString("last_used_lan_ips", AppUtils.joinWithCommas(selectedDevicesNames));
                    ipsEditor.apply();
                }

                }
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
