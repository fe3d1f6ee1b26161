/*
 * Sends a ControlCommand for one named virtual counter of a device when its row is clicked. The
 * command asks for the opposite of the state captured when the listener was built.
 */
package app.devices.list;

import android.view.View;

import app.device.connection.QueueDevice;
import app.device.connection.VirtualCounter;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.core.command.ControlCommand;

public final class CommandClickListener implements View.OnClickListener {
    public final RemoteControlAdapter owner;
    public final QueueDevice device;
    public final VirtualCounter setting;
    /**
     * This is the state as it was when the row was bound, and a click requests its inverse: true
     * sends a command carrying false.
     */
    public final boolean enabled;

    public CommandClickListener(RemoteControlAdapter owner, QueueDevice device, VirtualCounter setting, boolean enabled) {
        this.owner = owner;
        this.device = device;
        this.setting = setting;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        RemoteControlActivity a = owner.owner;
        // Does nothing while the adapter has no activity attached.
        if (a != null) {
            a.viewModel.controller.manager.send(new ControlCommand(!enabled, setting.name), device, null);
        }
    }
}
