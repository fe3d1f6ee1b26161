/*
 * Reports one device's connection change to every DeviceListener of the manager. Kind 0 calls
 * onDeviceConnected; any other kind calls onDeviceDisconnected.
 */
package app.device.connection;

import app.device.listener.DeviceListener;

import java.util.Iterator;

public final class NotifyDeviceTask implements Runnable {

    public final int kind;
    public final DeviceManager manager;
    public final QueueDevice device;

    public NotifyDeviceTask(DeviceManager manager, QueueDevice device, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.device = device;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // The listener list is read when the task runs, so listeners registered after the
                // post still receive it.
                Iterator i1 = this.manager.listeners.iterator();

                while (i1.hasNext()) {
                    DeviceListener listener = (DeviceListener) i1.next();
                    listener.onDeviceConnected(this.device);
                }
                break;
            // DeviceManager.onConnectionFailed posts kind 1, which lands here; every non-zero kind
            // counts as a disconnect.
            default:
                Iterator i2 = this.manager.listeners.iterator();

                while (i2.hasNext()) {
                    DeviceListener listener = (DeviceListener) i2.next();
                    listener.onDeviceDisconnected(this.device);
                }
        }
    }
}
