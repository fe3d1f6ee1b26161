/*
 * Runs this device as a LAN display endpoint. It watches Wi-Fi and Ethernet networks through a
 * ConnectivityManager callback. On connect it starts a RemoteTaskRunner thread plus the accept
 * loop of the shared LanPairServer. The inherited running flag gates the pair: connect goes ahead
 * only when the active network is LAN and the flag was clear, and disconnect acts only when the
 * flag was set. register is expected before unregister. onDestroy clears host and then
 * disconnects.
 */
package app.lan;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import app.counter.ConnectionBase;
import app.device.connection.ConnectionType;
import app.network.NetworkCallbackAdapter;
import app.remote.RemoteTaskRunner;

import java.io.IOException;
import java.net.ServerSocket;

public final class LanDisplayConnector extends ConnectionBase {
    public ServerSocket serverSocket;
    /**
     * Transport types added to one request are alternatives, so a network using either Wi-Fi or
     * Ethernet matches.
     */
    public final NetworkRequest networkRequest = (new NetworkRequest.Builder()).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET).build();
    public final NetworkCallbackAdapter networkCallback = new NetworkCallbackAdapter(this, 1);
    public final NetworkState network = NetworkFeatures.features;
    public final LanPairServer server = ServerHolder.SERVER;

    @Override
    public final ConnectionType getType() {
        return ConnectionType.LAN;
    }

    @Override
    public final boolean isEnabled() {
        return NetworkState.isLanConnected();
    }

    @Override
    public final void unregister(LifecycleService context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        try {
            // ConnectivityManager throws IllegalArgumentException for a callback that is not
            // registered, for example when unregister runs twice or before register. The error is
            // logged so teardown goes on.
            manager.unregisterNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException e) {
            Log.e("LanDisplayConnector", "unregisterReceiver error: " + e.getMessage());
        }
    }

    @Override
    public final void register(LifecycleService context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        manager.registerNetworkCallback(this.networkRequest, this.networkCallback);
    }

    @Override
    public final void connect() {
        // Returns without touching the running flag, so a later call on a LAN network can still
        // start the server.
        if (!NetworkState.isLanConnected()) {
            Log.e("LanDisplayConnector", "startServer: LAN is not enabled/connected !");
            return;
        }

        // getAndSet reads the old value and sets true in one step, so of two concurrent callers
        // only one starts the threads, until disconnect clears the flag.
        if (this.running.getAndSet(true)) {
            Log.e("LanDisplayConnector", "startServer: Server already running ...");
        } else {
            Thread thread2 = new Thread(new RemoteTaskRunner(this, 16));
            thread2.start();

            LanPairServer lanServer = this.server;
            // The loop thread sets lanServer.running only after it has bound its socket, so this
            // reads false until that happens.
            boolean serverRunning = lanServer.running;
            if (!serverRunning) {
                if (serverRunning) {
                    Log.e("LanDetectionPairServer", "start: LAN detection server is already running...");
                } else {
                    // The loop gets its own thread because accept blocks until a client connects.
                    Thread thread = new Thread(new ServerLoopTask(lanServer));
                    thread.start();
                }
            } else {
                Log.e("LanDisplayConnector", "Detection server is already running !");
            }
        }
    }

    @Override
    public final void disconnect() {
        LanPairServer lanServer = this.server;

        // Acts only after connect succeeded; the pairing server is stopped even if closing this
        // socket fails. Before the server thread has opened its socket there is none to close:
        // the thread closes it itself once it sees running cleared.
        if (this.running.getAndSet(false)) {
            ServerSocket serverSocket = this.serverSocket;
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    Log.e("LanDisplayConnector", "stopServer: " + e.getMessage());
                } finally {
                    if (lanServer.running) {
                        lanServer.stopServer();
                    } else {
                        Log.e("LanDisplayConnector", "Server is not running !");
                    }
                }
            } else {
                lanServer.stopServer();
            }
        }

    }

    @Override
    public final void onDestroy() {
        this.host = null;
        this.disconnect();
    }
}
