/*
 * Queue entry backed by an Android BluetoothDevice and, once connected, by a BluetoothSocket whose
 * streams fill the inherited inputStream and outputStream. It can be built from a bare device that
 * is not yet connected, or from an already-open socket, and connectSocket can attach a socket
 * later. Each of these paths sets uid to the device's hardware address. Equality and hashing use
 * only the wrapped device, so a connected and an unconnected wrapper of the same device compare
 * equal.
 */
package app.bluetooth;

import app.device.connection.QueueDevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class BluetoothQueueDevice
        extends QueueDevice {
    public final BluetoothDevice device;
    public BluetoothSocket socket;

    /**
     * Constructor.
     */
    public BluetoothQueueDevice(BluetoothDevice device) {
        super();

        this.device = device;

        // A null device leaves uid at its inherited value.
        if (device != null) {
            uid = device.getAddress();
        }
    }

    public BluetoothQueueDevice(BluetoothSocket socket)
            throws IOException {
        super();

        this.socket = socket;
        // The stream getters can throw IOException, which propagates and aborts construction.
        this.inputStream = socket.getInputStream();
        this.outputStream = socket.getOutputStream();

        this.device = socket.getRemoteDevice();
        if (device != null) {
            uid = device.getAddress();
        }
    }

    @Override
    public final void disconnect() {
        try {
            // Only a connected socket is closed. An IOException on close is logged and swallowed.
            if (socket != null && socket.isConnected()) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e("BluetoothQueueDevice", "closeConnection: " + e.getMessage());
        }

    }

    @Override
    public final String getAddress() {
        if (this.device == null) return null;
        return this.device.getAddress();
    }

    @Override
    public final String getName() {
        if (device == null) return null;
        // A custom name takes precedence over the name the device reports.
        String name = this.customName;
        if (name == null) {
            name = device.getName();
        }
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && BluetoothQueueDevice.class == o.getClass()) {
            final BluetoothQueueDevice other = (BluetoothQueueDevice) o;
            // BluetoothDevice equality compares hardware addresses, so wrappers created from
            // separate scans of one device are equal.
            return Objects.equals(this.device, other.device);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.device);
    }

    @Override
    public final boolean isConnected() {
        return this.socket != null && this.socket.isConnected();
    }

    public final void connectSocket(BluetoothSocket socket)
            throws IOException {
        // isConnected returns false until a socket is attached here or through the socket
        // constructor.
        this.socket = socket;
        this.inputStream = socket.getInputStream();
        this.outputStream = socket.getOutputStream();

        if (socket.getRemoteDevice() != null) {
            uid = socket.getRemoteDevice().getAddress();
        }
    }
}
