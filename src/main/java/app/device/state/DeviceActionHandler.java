package app.device.state;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import app.bluetooth.BluetoothQueueDevice;
import app.bluetooth.BluetoothRemoteControl;
import app.device.connection.Connection;
import app.device.connection.ManagerEventTask;
import app.device.connection.NotifyDeviceTask;
import app.device.connection.QueueDevice;
import app.device.connection.Transport;
import app.device.listener.DeviceListener;
import app.misc.AppConstants;
import app.state.CounterStateTask;

import common.ConnectionHost;

import java.util.ArrayList;

import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.SimpleCommand;

/**
 * Remote-side transport: lists, finds, pairs and connects to displays for the remote state held
 * in {@code holder}.
 */
public abstract class DeviceActionHandler implements Transport {
    public DeviceListener listener;
    public ConnectionHost holder;

    public abstract void abortConnections();

    public abstract void connectToDevice(QueueDevice device);

    public abstract ArrayList getPairedDevices();

    public abstract boolean isDiscovering();

    public abstract void pair(QueueDevice device);

    public abstract boolean startDiscovery();

    public abstract boolean cancelDiscovery();

    /**
     * A display removed from the remote screen is no longer controlled, its connection is
     * closed and it leaves the lists; the list is published again.
     */
    public final void removeDevice(QueueDevice device) {
        CounterState state = (CounterState) holder.manager;
        device.controlled = false;
        state.disconnect(device);
        state.knownDevices.remove(device);
        synchronized (state.foundDevices) {
            state.foundDevices.remove(device);
        }
        state.notifyChanged();
    }

    /**
     * A device found by a scan joins the found list, and the list is published.
     */
    public final void addFoundDevice(QueueDevice device) {
        ConnectionHost host = holder;
        if (host == null) {
            return;
        }
        CounterState state = (CounterState) host.manager;
        state.refreshDevice(device);
        state.handler.post(new CounterStateTask(state, 0));
    }

    /**
     * A connected device gets a Connection on the remote state; both ends then exchange
     * device_info.
     */
    public final void onConnected(QueueDevice device) {
        CounterState state = (CounterState) holder.manager;
        Connection connection = new Connection(device, state);
        synchronized (state.connections) {
            state.connections.add(connection);
        }
        connection.start();
        device.setStatus(1);
        state.handler.post(new NotifyDeviceTask(state, device, 0));
        connection.send(new DeviceInfoCommand("remote_control"), null);
        connection.send(new SimpleCommand("request_device_info"), null);
        state.onConnectResult(true);
        state.handler.post(new CounterStateTask(state, 0));
    }

    public final void onConnectFailed(QueueDevice device, Exception error) {
        ConnectionHost host = holder;
        if (host == null) {
            return;
        }
        CounterState state = (CounterState) host.manager;
        device.setStatus(7);
        state.handler.post(new ManagerEventTask(state, device, error, 1));
        state.onConnectResult(false);
        state.handler.post(new CounterStateTask(state, 0));
    }

    /**
     * Bluetooth client connect (the connect branch of TaskDispatcher kind 1): RFCOMM to the
     * display's service record, on the calling (background) thread.
     */
    public static void connectBluetooth(BluetoothRemoteControl control, QueueDevice target) {
        BluetoothQueueDevice device = (BluetoothQueueDevice) target;
        if (control.holder != null) {
            ((CounterState) control.holder.manager).onConnecting(device);
        }
        try {
            BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(AppConstants.clientId);
            control.cancelDiscovery();
            socket.connect();
            device.connectSocket(socket);
            control.connectedSockets.add(socket);
            if (control.holder != null) {
                control.onConnected(device);
            }
        } catch (Exception e) {
            Log.e("BluetoothRemoteControlC", "connect: " + e.getMessage());
            control.onConnectFailed(device, e);
        }
    }
}
