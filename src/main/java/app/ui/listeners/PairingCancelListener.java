/*
 * Reacts to a pairing dialog being cancelled, such as by Back or a tap outside, by telling the
 * owner's registry which device to drop. Mode 0 cancels pairing on the selection screen. Modes 1
 * to 3 refuse the pairing code on the display, listener or multi-display screen respectively.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.device.connection.QueueDevice;
import app.lan.DeviceItem;
import work.opale.qcs.DevicesSelectActivity;
import work.opale.qcs.DisplayActivity;
import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.MultiDisplayActivity;

public final class PairingCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final QueueDevice device;
    public final DisplayHost owner;

    public PairingCancelListener(DevicesSelectActivity activity, QueueDevice device, int mode) {
        // This constructor always stores mode 0, whatever mode is passed, so its instances take
        // the selection screen branch.
        this.mode = 0;
        this.owner = activity;
        this.device = device;
    }

    public PairingCancelListener(DisplayHost owner, DeviceItem device, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        switch (mode) {
            case 0: {
                ((DevicesSelectActivity) owner).listenerRegistry.cancelPairing(device);
                return;
            }

            case 1: {
                ((DisplayActivity) owner).listeners.refusePairingCode((DeviceItem) device);
                return;
            }

            case 2: {
                ((DisplayListenerActivity) owner).registry.refusePairingCode((DeviceItem) device);
                return;
            }

            default: {
                ((MultiDisplayActivity) owner).registry.refusePairingCode((DeviceItem) device);
                return;
            }
        }
    }
}
