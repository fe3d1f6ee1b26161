/*
 * Opens the activity's edit dialog for the device bound at construction when its view is tapped;
 * both mode branches make the same call, so the mode value does not change behavior.
 */
package app.ui.listeners;

import android.view.View;

import app.device.connection.QueueDevice;
import work.opale.qcs.RemoteControlActivity;

public final class DeviceClickListener implements View.OnClickListener {

    private final RemoteControlActivity activity;
    private final QueueDevice device;
    private final int mode;

    public DeviceClickListener(RemoteControlActivity activity, QueueDevice device, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> activity.showEditDialog(device);
            default -> activity.showEditDialog(device);
        }

    }
}
