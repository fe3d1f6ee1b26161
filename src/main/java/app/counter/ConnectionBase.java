/*
 * Base for transports that register device connections with the CounterController reached through
 * host.manager, which each method casts to CounterController. Both methods do nothing while host
 * is null, and both post their follow-up work to the controller's handler rather than doing it
 * inline.
 */
package app.counter;

import app.device.connection.Connection;
import app.device.connection.NotifyDeviceTask;
import app.device.connection.Transport;

import common.ConnectionHost;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConnectionBase implements Transport {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public ConnectionHost host;


    /**
     * Under the connections lock, every existing connection whose device address equals the new
     * one's is disconnected before the new one is added. NotifyDeviceTask is posted only after the
     * lock is released.
     */
    public final void addCommand(Connection command) {
        if (host == null) {
            return;
        }

        // To avoid multiple connections to same device
        // Make sure we disconnect to current connection if they have same macAddress
        synchronized (((CounterController) host.manager).connections) {
            for (Connection connection : ((CounterController) host.manager).connections) {
                if (connection.device.getAddress().equals(command.device.getAddress())) {
                    connection.device.disconnect();
                }
            }
            ((CounterController) host.manager).connections.add(command);
        }

        // Notify Manager
        ((CounterController) host.manager).handler.post(new NotifyDeviceTask((CounterController) host.manager, command.device, 0));
    }

    public abstract void connect();

    public abstract void disconnect();

    /**
     * Type 4 falls to UpdateTask's default branch, which sets every display's listening to false.
     */
    public final void hideDisplays() {
        if (host == null) {
            return;
        }

        ((CounterController) host.manager).handler.post(new UpdateTask((CounterController) host.manager, 4));
    }
}
