package app.ui.listeners;

import android.view.View;

import app.lan.DeviceItem;

import work.opale.qcs.DisplayListenerActivity;

/**
 * Answers one device's pairing request; type 0 accepts it and closes the dialog, any other type
 * refuses it.
 */
public final class DeviceActionClickListener implements View.OnClickListener {
    public final int type;
    public final DisplayListenerActivity activity;
    public final DeviceItem device;

    public DeviceActionClickListener(DisplayListenerActivity activity, DeviceItem device, int i) {
        type = i;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DisplayListenerActivity activity = this.activity;
                    activity.registry.acceptPairingCode(device);
                    // The error dialog is closed only on accept; refuse leaves it as it is.
                    activity.errorDialog.dismiss();
                    return;
                }
            default:
                this.activity.registry.refusePairingCode(device);
                return;
        }
    }
}
