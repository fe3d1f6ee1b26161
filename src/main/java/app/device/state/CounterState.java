package app.device.state;

import app.device.connection.Connection;
import app.device.connection.DeviceManager;
import app.device.connection.DevicesConnectionsInfo;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.device.listener.DeviceListener;
import app.state.CounterStateTask;

import common.ConnectionHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import listener.ConnectionListener;
import listener.DisplayListener;

/**
 * Remote-side device manager: the displays it knows (paired) and finds (scan), the device list
 * shown to the user, the settings each display sent, and the transport that reaches them.
 */
public final class CounterState extends DeviceManager {
    public final ArrayList<QueueDevice> knownDevices = new ArrayList<>();
    public final ArrayList<QueueDevice> foundDevices = new ArrayList<>();
    public final ArrayList<QueueDevice> devices = new ArrayList<>();
    public final ArrayList queue = new ArrayList();
    public final LinkedHashMap<QueueDevice, QueueSettings> settingsByDevice = new LinkedHashMap<>();
    public final ArrayList settingsObservers = new ArrayList();
    public final ArrayList connectionListeners = new ArrayList();
    public final ArrayList displayListeners = new ArrayList();
    public final ConnectionHost host = new ConnectionHost(this, 26);
    public final DevicesConnectionsInfo connectionsInfo = new DevicesConnectionsInfo();
    public DeviceListener listener;

    /**
     * Attaches the current transport to this state and clears what the previous one found.
     */
    public final void initialize() {
        synchronized (foundDevices) {
            foundDevices.clear();
        }
        if (transport instanceof DeviceActionHandler) {
            ((DeviceActionHandler) transport).holder = host;
        }
        handler.post(new CounterStateTask(this, 0));
    }

    /**
     * A display is active while its connection is open.
     */
    public final boolean isCounterActive(QueueDevice device) {
        return findConnection(device) != null;
    }

    /**
     * A display is busy while it is being connected or is connected.
     */
    public final boolean isBusy(QueueDevice device) {
        return device.status == 5 || findConnection(device) != null;
    }

    /**
     * Number of devices in the list shown to the user.
     */
    public final int count() {
        synchronized (devices) {
            return devices.size();
        }
    }

    /**
     * Rebuilds the shown list: known devices first, then found ones not known, keeping the found
     * entry when both hold the same device so statuses set during a scan are kept.
     */
    public final void rebuildDevices() {
        synchronized (devices) {
            devices.clear();
            devices.addAll(knownDevices);
            synchronized (foundDevices) {
                for (QueueDevice found : foundDevices) {
                    int index = devices.indexOf(found);
                    if (index < 0) {
                        devices.add(found);
                    }
                }
            }
        }
    }

    /**
     * Replaces the stored entry equal to the device with it, or adds it to the found devices.
     */
    public final void refreshDevice(QueueDevice device) {
        int known = knownDevices.indexOf(device);
        if (known >= 0) {
            knownDevices.set(known, device);
            return;
        }
        synchronized (foundDevices) {
            int found = foundDevices.indexOf(device);
            if (found >= 0) {
                foundDevices.set(found, device);
            } else {
                foundDevices.add(device);
            }
        }
    }

    /**
     * Tells the display listeners (screens and service) that the devices or their counters
     * changed; runs on the main looper.
     */
    public final void notifyChanged() {
        handler.post(new CounterStateTask(this, 0));
    }

    /**
     * Records the end of one connection attempt and publishes the progress.
     */
    public final void onConnectResult(boolean connected) {
        synchronized (connectionsInfo) {
            if (connected) {
                connectionsInfo.connectedCount++;
            } else {
                connectionsInfo.failedCount++;
            }
        }
        handler.post(new CounterStateTask(this, 1));
    }

    /**
     * Starts counting a new round of connection attempts.
     */
    public final void resetConnections() {
        synchronized (connectionsInfo) {
            connectionsInfo.devicesCount = 0;
            connectionsInfo.connectedCount = 0;
            connectionsInfo.failedCount = 0;
        }
    }

    /**
     * One more device of this round is being connected.
     */
    public final void onConnecting(QueueDevice device) {
        synchronized (connectionsInfo) {
            connectionsInfo.devicesCount++;
        }
        device.setStatus(5);
        handler.post(new CounterStateTask(this, 0));
    }

    public final void publishDevices() {
        for (Object l : new ArrayList(displayListeners)) {
            ((DisplayListener) l).onDevicesChanged(this);
        }
    }

    public final void publishConnections() {
        DevicesConnectionsInfo info = new DevicesConnectionsInfo();
        synchronized (connectionsInfo) {
            info.devicesCount = connectionsInfo.devicesCount;
            info.connectedCount = connectionsInfo.connectedCount;
            info.failedCount = connectionsInfo.failedCount;
        }
        for (Object l : new ArrayList(connectionListeners)) {
            ((ConnectionListener) l).onConnectionsChanged(info);
        }
    }

    /**
     * A connection this side closed itself (no longer listed, e.g. a removed display) ends
     * without being reported as lost.
     */
    @Override
    public void onConnectionFailed(QueueDevice device) {
        if (findConnection(device) != null) {
            super.onConnectionFailed(device);
        }
    }

    /**
     * Closes every connection and stops the transport's work; the lists of devices stay.
     */
    public final void shutdown() {
        ArrayList copy;
        synchronized (connections) {
            copy = new ArrayList(connections);
        }
        for (Object c : copy) {
            disconnect(((Connection) c).device);
        }
        if (transport instanceof DeviceActionHandler) {
            DeviceActionHandler actions = (DeviceActionHandler) transport;
            actions.cancelDiscovery();
            actions.abortConnections();
        }
        synchronized (queue) {
            queue.clear();
        }
    }
}
