/*
 * Runs the LAN side of a device connection handler. Discovery gathers candidate addresses, saved
 * ones and the local IPv4 subnets, into a DiscoverySession and starts a RemoteTaskRunner thread on
 * it. connectToDevice opens a socket to a chosen device on a background thread and reports to the
 * inherited holder's CounterState. session is the state shared by startDiscovery, isDiscovering
 * and cancelDiscovery, and onDestroy stops both discovery and open connections.
 */
package lan;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;
import app.device.state.CounterState;
import app.device.state.DeviceActionHandler;
import app.discovery.DiscoverySession;
import app.lan.DeviceItem;
import app.lan.ListenerHolder;
import app.lan.NetworkState;
import app.lan.PendingDevice;
import app.remote.RemoteTaskRunner;
import app.util.AppHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * LAN remote-control transport: scans for displays on port 33195, pairs through it, and connects
 * to a display's command port 33196.
 */
public final class LanRemoteControl extends DeviceActionHandler {
    /**
     * The most recent discovery; replaced on each successful startDiscovery and never cleared
     * here.
     */
    public DiscoverySession session;

    @Override
    public final ConnectionType getType() {
        return ConnectionType.LAN;
    }

    /**
     * Nothing is registered with the service for LAN, so unregister has nothing to undo.
     */
    @Override
    public final void register(LifecycleService service) {
    }

    @Override
    public final void unregister(LifecycleService service) {
    }

    @Override
    public final boolean isEnabled() {
        return NetworkState.isLanConnected();
    }

    @Override
    public final void abortConnections() {
        if (holder == null) {
            return;
        }
        CounterState state = (CounterState) holder.manager;
        // A copy of the list is walked, so changes to state.devices during the loop don't disturb
        // it; only DeviceItems with an open socket are disconnected.
        for (Object device : new ArrayList(state.devices)) {
            if (device instanceof DeviceItem && ((DeviceItem) device).socket != null) {
                ((DeviceItem) device).disconnect();
            }
        }
    }

    /**
     * Connects on a background thread; the result reaches the remote state.
     */
    @Override
    public final void connectToDevice(QueueDevice target) {
        DeviceItem device = (DeviceItem) target;
        // The state hears of the attempt on the calling thread, before the background thread
        // starts.
        if (holder != null) {
            ((CounterState) holder.manager).onConnecting(device);
        }
        // Socket.connect blocks, so it runs off the caller's thread.
        new Thread(() -> {
            Socket socket = new Socket();
            try {
                // Gives up after 5000 ms if the display does not answer.
                socket.connect(new InetSocketAddress(device.getAddress(), 33196), 5000);
                device.attach(socket);
                // onConnected is skipped when no holder is set, though the socket stays attached
                // to the device.
                if (holder != null) {
                    onConnected(device);
                }
            } catch (Exception e) {
                Log.e("LanRemoteControl", "connect " + device.getAddress() + ": " + e.getMessage());
                // The socket is closed on any failure, a timeout included, and a failing close is
                // ignored; onConnectFailed runs whether or not a holder is set.
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
                onConnectFailed(device, e);
            }
        }).start();
    }

    /**
     * Displays are known by their address only after a scan, so there is no stored list.
     */
    @Override
    public final ArrayList getPairedDevices() {
        // A new empty list on each call.
        return new ArrayList();
    }

    @Override
    public final boolean isDiscovering() {
        // Read once into a local, so a concurrent replacement of session can't slip between the
        // null check and the flag read.
        DiscoverySession current = session;
        return current != null && current.running;
    }

    @Override
    public final void pair(QueueDevice device) {
        ListenerHolder.LISTENERS.startPairing(device);
    }

    /**
     * Probes every address of the device's own IPv4 subnets (at most a /24 around its address)
     * and the saved last_used_lan_ips.
     */
    @Override
    public final boolean startDiscovery() {
        // A second scan isn't started while one runs; false tells the caller nothing began.
        if (isDiscovering()) {
            return false;
        }
        DiscoverySession next = new DiscoverySession();
        next.devices.add(new PendingDevice(this));
        synchronized (next.addresses) {
            // An unset preference gives an empty string, whose single empty piece is skipped.
            // Saved addresses go in before subnet ones, and duplicates are dropped.
            for (String address : AppHelper.prefs.getString("last_used_lan_ips", "").split(",")) {
                String trimmed = address.trim();
                if (!trimmed.isEmpty() && !next.addresses.contains(trimmed)) {
                    next.addresses.add(trimmed);
                }
            }
            for (String address : subnetAddresses()) {
                if (!next.addresses.contains(address)) {
                    next.addresses.add(address);
                }
            }
        }
        // running and session are set before the runner thread starts, so isDiscovering is already
        // true when this returns.
        next.running = true;
        session = next;
        new Thread(new RemoteTaskRunner(next, 19)).start();
        return true;
    }

    @Override
    public final boolean cancelDiscovery() {
        DiscoverySession current = session;
        if (current == null) {
            return false;
        }
        // shutdownNow interrupts the executor's tasks, but running is not cleared here. True comes
        // back whenever a session exists, even a finished one.
        current.executor.shutdownNow();
        return true;
    }

    @Override
    public final void onDestroy() {
        // The listener is cleared first, then discovery and connections are stopped.
        listener = null;
        cancelDiscovery();
        abortConnections();
    }

    public static ArrayList<String> subnetAddresses() {
        ArrayList<String> result = new ArrayList<>();
        ConnectivityManager manager = NetworkState.connectivityManager;
        if (manager == null) {
            return result;
        }
        Network network = manager.getActiveNetwork();
        LinkProperties properties = network != null ? manager.getLinkProperties(network) : null;
        if (properties == null) {
            return result;
        }
        for (LinkAddress linkAddress : properties.getLinkAddresses()) {
            InetAddress address = linkAddress.getAddress();
            if (!(address instanceof Inet4Address)) {
                continue;
            }
            byte[] bytes = address.getAddress();
            // Packs the four bytes big-endian into one int; & 0xff stops negative bytes from
            // sign-extending.
            int ip = ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
            // Prefixes shorter than 24 are raised to 24, so at most 254 hosts per address are
            // listed. For example, a /16 address scans only its own /24: base keeps the first
            // three octets, size is 256, and hosts 1 to 254 are added, skipping the network and
            // broadcast ends.
            int prefix = Math.max(linkAddress.getPrefixLength(), 24);
            int mask = prefix == 32 ? -1 : ~((1 << (32 - prefix)) - 1);
            int base = ip & mask;
            int size = 1 << (32 - prefix);
            // A /31 or /32 has no such ends, so only the device's own address is listed.
            if (size <= 2) {
                result.add(address.getHostAddress());
                continue;
            }
            for (int i = 1; i < size - 1; i++) {
                int host = base + i;
                result.add(((host >>> 24) & 0xff) + "." + ((host >>> 16) & 0xff) + "."
                        + ((host >>> 8) & 0xff) + "." + (host & 0xff));
            }
        }
        return result;
    }
}
