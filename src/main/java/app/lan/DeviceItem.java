package app.lan;

import android.util.Log;

import app.device.connection.QueueDevice;

import java.io.IOException;
import java.net.Socket;
import java.util.Objects;

/**
 * LAN peer over a TCP socket. A display found by a scan is known by its address until it is
 * connected.
 */
public final class DeviceItem extends QueueDevice {
    public Socket socket;
    public String address;

    public DeviceItem(Socket socket) throws IOException {
        super();
        attach(socket);
    }

    public DeviceItem(String address) {
        super();
        this.address = address;
    }

    /**
     * Takes the socket's streams; the address becomes the peer's IP.
     */
    public final void attach(Socket socket) throws IOException {
        this.socket = socket;
        this.inputStream = socket.getInputStream();
        this.outputStream = socket.getOutputStream();
        if (socket.getInetAddress() != null) {
            this.address = socket.getInetAddress().getHostAddress();
        }
    }

    @Override
    public final void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e("DeviceItem", "disconnect: " + e.getMessage());
        }
    }

    @Override
    public final String getAddress() {
        return address;
    }

    @Override
    public final String getName() {
        return customName != null ? customName : address;
    }

    @Override
    public final boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * The same display is the same uid; without uids, the same address.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceItem)) {
            return false;
        }
        DeviceItem other = (DeviceItem) o;
        if (uid != null && other.uid != null) {
            return uid.equals(other.uid);
        }
        return Objects.equals(address, other.address);
    }

    @Override
    public final int hashCode() {
        return uid != null ? uid.hashCode() : Objects.hashCode(address);
    }
}
