/*
 * Runnable that reports a connected flag by calling onConnectedChanged on every DeviceListener in
 * the manager's list. The list is read at run time, so listeners added after posting are included.
 */
package app.device.connection;

import app.device.listener.DeviceListener;

import java.util.Iterator;

public final class NotifyConnectedTask implements Runnable {
    public final DeviceManager manager;
    public final boolean flag;

    public NotifyConnectedTask(DeviceManager manager, boolean flag) {
        this.manager = manager;
        this.flag = flag;
    }

    public final void run() {
        Iterator iterator = this.manager.listeners.iterator();

        while (iterator.hasNext()) {
            DeviceListener listener = (DeviceListener) iterator.next();
            listener.onConnectedChanged(this.flag);
        }
    }
}
