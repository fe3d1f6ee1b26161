/*
 * Saves the device edit dialog by sending commands to one QueueDevice. Mode 0 takes its context as
 * a RemoteControlActivity and sends through its view model's manager; any other mode takes a
 * DeviceGroupAdapter and sends through the manager of the adapter's ControlledDevicesActivity.
 * counterMode picks which inputs are read: a counter name and displayed switch, or a list of
 * virtual counter names. In every path the counter command goes out before an optional rename, and
 * the dialog closes only once the input is accepted.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.binding.DialogBinding;
import app.device.connection.QueueDevice;
import app.devices.list.DeviceGroupAdapter;
import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.core.command.CounterUpdateCommand;
import work.opale.qcs.core.command.DeviceRenameCommand;
import work.opale.qcs.core.command.VirtualCountersUpdateCommand;

public final class CounterSaveListener implements View.OnClickListener {

    /**
     * True when the dialog edits a single counter; false when it edits a list of virtual counter
     * names.
     */
    private final boolean counterMode;
    private final QueueDevice device;
    private final DialogBinding dialogViews;
    private final Dialog dialog;
    private final Object context;
    private final int mode;

    public CounterSaveListener(Object context, DialogBinding dialogViews, boolean counterMode, QueueDevice device, Dialog dialog, int mode) {
        this.mode = mode;
        this.context = context;
        this.dialogViews = dialogViews;
        this.counterMode = counterMode;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                RemoteControlActivity activity = (RemoteControlActivity) context;
                String deviceName = ((EditText) dialogViews.deviceNameInput).getText().toString().trim();
                if (counterMode) {
                    String counterName = ((EditText) dialogViews.counterNameInput).getText().toString().trim();
                    boolean displayed = ((SwitchCompat) dialogViews.displayedSwitch).isChecked();
                    activity.viewModel.controller.manager.send(new CounterUpdateCommand(counterName, displayed), device, null);
                    // A blank device name means keep the current name, so no rename is sent.
                    if (!deviceName.isEmpty()) activity.viewModel.controller.manager.send(new DeviceRenameCommand(deviceName), device, null);
                    dialog.dismiss();
                } else {
                    // LinkedHashSet drops repeats while keeping first-seen order, so the lines
                    // "A", " B", "" and "A" become [A, B].
                    Set<String> unique = new LinkedHashSet<>();
                    String raw = ((EditText) dialogViews.namesInput).getText().toString().trim();
                    String[] names = raw.split("\n");
                    for (String s : names) {
                        String cleaned = s.trim();
                        if (!cleaned.isEmpty()) unique.add(cleaned);
                    }
                    // If every line is blank nothing is sent and the dialog stays open for
                    // correction.
                    if (!unique.isEmpty()) {
                        activity.viewModel.controller.manager.send(new VirtualCountersUpdateCommand(new ArrayList<>(unique)), device, null);
                        if (!deviceName.isEmpty()) activity.viewModel.controller.manager.send(new DeviceRenameCommand(deviceName), device, null);
                        dialog.dismiss();
                    }
                }
            }
            default -> {
                DeviceGroupAdapter adapter = (DeviceGroupAdapter) context;
                // Without a ControlledDevicesActivity attached to the adapter the click does
                // nothing and the dialog stays open.
                if (adapter.secondaryActivity != null) {
                    String deviceName = ((EditText) dialogViews.deviceNameInput).getText().toString().trim();
                    if (counterMode) {
                        String counterName = ((EditText) dialogViews.counterNameInput).getText().toString().trim();
                        boolean displayed = ((SwitchCompat) dialogViews.displayedSwitch).isChecked();
                        ControlledDevicesActivity a = adapter.secondaryActivity;
                        // Commands are sent only while the device list is enabled, yet the dialog
                        // is dismissed either way, so edits made while the list is disabled are
                        // not sent.
                        if (a.devicesView.isEnabled()) {
                            a.controlledDevicesViewModel.controller.manager.send(new CounterUpdateCommand(counterName, displayed), device, null);
                            if (!deviceName.isEmpty()) a.controlledDevicesViewModel.controller.manager.send(new DeviceRenameCommand(deviceName), device, null);
                        }
                        dialog.dismiss();
                    } else {
                        Set<String> unique = new LinkedHashSet<>();
                        String raw = ((EditText) dialogViews.namesInput).getText().toString().trim();
                        String[] names = raw.split("\n");
                        for (String s : names) {
                            String cleaned = s.trim();
                            if (!cleaned.isEmpty()) unique.add(cleaned);
                        }
                        // The same rules hold here: an all-blank list keeps the dialog open, while
                        // a disabled device list skips sending but still dismisses.
                        if (!unique.isEmpty()) {
                            ControlledDevicesActivity a = adapter.secondaryActivity;
                            if (a.devicesView.isEnabled()) {
                                a.controlledDevicesViewModel.controller.manager.send(new VirtualCountersUpdateCommand(new ArrayList<>(unique)), device, null);
                                if (!deviceName.isEmpty()) a.controlledDevicesViewModel.controller.manager.send(new DeviceRenameCommand(deviceName), device, null);
                            }
                            dialog.dismiss();
                        }
                    }
                }
            }
        }
    }
}
