/*
 * Runnable passed to the controller's send together with an unpair command. Running it disconnects
 * the connection named by the stored UID; both modes do the same.
 */
package app.ui.listeners;

import app.counter.CounterController;
import app.device.connection.DeviceManager;

public final class UnpairTask implements Runnable {
    public final int mode;
    public final String uid;
    public final CounterController manager;

    public UnpairTask(CounterController manager, String uid, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.uid = uid;
    }

    @Override
    public final void run() {
        String uid = this.uid;
        // The CounterController is assigned to a DeviceManager variable, so it is a DeviceManager
        // subtype.
        DeviceManager manager = this.manager;

        switch (mode) {
            case 0: {
                manager.disconnectByName(uid);
                return;
            }

            default: {
                manager.disconnectByName(uid);
                return;
            }
        }

    }
}
