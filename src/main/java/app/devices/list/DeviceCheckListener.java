/*
 * Copies a per-counter checkbox change into that VirtualCounter's selected flag and notifies the
 * controller's manager. This happens only while the controlled-devices activity is attached and
 * its device list is enabled.
 */
package app.devices.list;

import android.widget.CompoundButton;

import app.device.connection.QueueDevice;
import app.device.connection.VirtualCounter;
import app.controller.CounterController;
import work.opale.qcs.ControlledDevicesActivity;

public final class DeviceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceGroupAdapter adapter;
    public final VirtualCounter setting;

    public DeviceCheckListener(DeviceGroupAdapter adapter, int position, QueueDevice device, VirtualCounter setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ControlledDevicesActivity activity = adapter.primaryActivity;
        // When either condition fails, the change is dropped here, so the box and the flag can
        // disagree until the row is bound again.
        if (activity != null && activity.devicesView.isEnabled()) {
            CounterController controller = activity.controlledDevicesViewModel.controller;
            // The flag takes the checkbox state, which an ignored change may already have moved.
            setting.selected = isChecked;
            controller.manager.notifyChanged();
        }
    }

}
