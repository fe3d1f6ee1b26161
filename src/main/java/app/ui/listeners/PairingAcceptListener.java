/*
 * Answers a LAN pairing request on the selection screen. Mode 0 accepts it: it marks the device's
 * pairing latch, wakes a thread waiting on the latch's lock, then closes the pairing dialog. Any
 * other mode cancels pairing through the listener registry.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import app.device.connection.QueueDevice;
import app.lan.PairingCodeLatch;
import app.listeners.ListenerRegistry;
import work.opale.qcs.DevicesSelectActivity;

public final class PairingAcceptListener implements View.OnClickListener {
    public final int mode;
    public final DevicesSelectActivity activity;
    public final QueueDevice device;

    public PairingAcceptListener(DevicesSelectActivity activity, QueueDevice device, int pairingCode, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0: {
                DevicesSelectActivity activity = this.activity;
                QueueDevice device = this.device;

                ListenerRegistry manager = activity.listenerRegistry;
                // The latch is looked up by device UID. When none exists the acceptance is only
                // logged, but the dialog is still dismissed.
                PairingCodeLatch latch = manager.findPairingProcess(device.uid);

                if (latch != null) {
                    // The flag is written before notify, so a waiter that wakes and reads it sees
                    // the acceptance. Calling notify requires holding latch.lock, otherwise it
                    // throws IllegalMonitorStateException, and it wakes at most one waiter.
                    latch.pairingAccepted = true;
                    synchronized (latch.lock) {
                        latch.lock.notify();
                    }
                } else {
                    Log.e("LanPairingManager", "acceptPairingCode: no pairing process found for this device : " + device);
                }

                activity.pairingDialog.dismiss();
                return;
            }

            default: {
                DevicesSelectActivity activity = this.activity;
                QueueDevice device = this.device;

                ListenerRegistry manager = activity.listenerRegistry;
                manager.cancelPairing(device);
                return;
            }
        }


    }
}
