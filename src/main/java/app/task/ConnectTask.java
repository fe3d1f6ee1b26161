/*
 * Probes one LAN address for a display and, if it passes the handshake, hands a DeviceItem to
 * every transport in the discovery session. The exchange uses DataInput/Output UTF strings: read a
 * greeting, send one request byte, then read the uid and the name. A wrong greeting just returns;
 * a failure or timeout ends the probe with a debug log only.
 */
package app.task;

import android.util.Log;

import app.discovery.DiscoverySession;
import app.lan.DeviceItem;
import app.lan.PendingDevice;
import app.device.connection.ConnectionType;
import app.util.AppHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Kind 24 probes one address of a LAN scan: the display's port 33195 answers "OK", then byte 10
 * asks for its uid and name.
 */
public final class ConnectTask implements Runnable {
    public final DiscoverySession session;
    public final String address;
    public final int kind;

    public ConnectTask(DiscoverySession session, String address, int kind, boolean retry) {
        this.session = session;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // try-with-resources closes the socket on every exit, including the early return for an
        // unexpected greeting.
        try (Socket socket = new Socket()) {
            // The 1 s connect timeout keeps a scan over many addresses quick when hosts never
            // answer; the 5 s read timeout bounds each readUTF, so a silent peer cannot hold the
            // thread.
            socket.connect(new InetSocketAddress(address, 33195), 1000);
            socket.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            if (!"OK".equals(in.readUTF())) {
                return;
            }
            out.writeByte(10);
            out.flush();
            String uid = in.readUTF();
            String name = in.readUTF();

            DeviceItem device = new DeviceItem(address);
            device.type = "display";
            device.uid = uid;
            device.customName = name;
            // Status 1 when the uid is among the saved LAN pairings, otherwise 4; selection comes
            // from the saved LAN selection list.
            device.setStatus(AppHelper.getLanPairedDevices().contains(uid) ? 1 : 4);
            List<String> selected = AppHelper.getSelectedDeviceUids(ConnectionType.LAN);
            device.selected = selected.contains(uid);
            // Iterates over a copy, so a session list changed by another thread during delivery
            // does not throw ConcurrentModificationException.
            for (PendingDevice pending : new ArrayList<>(session.devices)) {
                pending.transport.addFoundDevice(device);
            }
        } catch (Exception e) {
            Log.d("LanDiscovery", "probe " + address + ": " + e.getMessage());
        }
    }
}
