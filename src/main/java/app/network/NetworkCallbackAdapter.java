/*
 * Turns the system's network available and lost callbacks into connected or disconnected notices
 * for a device manager, delivered on that manager's handler.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;

import app.counter.ConnectionBase;
import app.device.connection.DeviceManager;
import app.device.connection.NotifyConnectedTask;

/**
 * Network callback; kind 1 belongs to a LanDisplayConnector and tells its manager that the LAN
 * came up or went away.
 */
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final Object target;
    public final int kind;

    public NetworkCallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Only kind 1 has a target type known here; other kinds return before the cast, which would
     * otherwise throw ClassCastException. When the connection has no host yet, the event is
     * dropped.
     */
    private void notifyConnected(boolean connected) {
        if (kind != 1) {
            return;
        }
        ConnectionBase connection = (ConnectionBase) target;
        if (connection.host != null) {
            DeviceManager manager = (DeviceManager) connection.host.manager;
            // Posting rather than calling directly moves the notice off the ConnectivityManager
            // callback thread onto the manager's handler.
            manager.handler.post(new NotifyConnectedTask(manager, connected));
        }
    }

    @Override
    public final void onAvailable(Network network) {
        notifyConnected(true);
    }

    @Override
    public final void onLost(Network network) {
        notifyConnected(false);
    }
}
