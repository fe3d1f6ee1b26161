/*
 * Server side of the Bluetooth link. It tracks adapter state through one receiver and runs a
 * listening server on a background thread. The inherited running flag guards start and stop:
 * connect sets it atomically so at most one server thread starts, and disconnect closes the server
 * socket and clears the flag. onDestroy drops the host reference and then stops the server.
 */
package app.bluetooth;

import app.ads.receivers.ReceiverDispatcher;

import app.counter.ConnectionBase;

import app.device.connection.ConnectionType;

import app.remote.RemoteTaskRunner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BluetoothServerHelper extends ConnectionBase {
    public final BluetoothAdapter adapter;
    public BluetoothServerSocket serverSocket;
    public final ReceiverDispatcher receiver;

    public BluetoothServerHelper() {
        super();

        this.receiver = new ReceiverDispatcher(this, 6);

        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public final ConnectionType getType() {
        return ConnectionType.BLUETOOTH;
    }

    @Override
    public final void unregister(LifecycleService lifecycleOwner) {
        try {
            // Throws IllegalArgumentException when the receiver is not registered; that case is
            // logged and ignored.
            lifecycleOwner.unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException e) {
            Log.e("BluetoothDisplayConnect", "unregisterReceiver: " + e);
        }
    }

    @Override
    public final void register(LifecycleService lifecycleOwner) {
        // If Bluetooth adapter state changed, this intent will be broadcasted.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The overload that takes an export flag exists from API 33; older releases use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppReceiverUtils.registerLifecycleReceiver(lifecycleOwner, receiver, filter);
        } else {
            lifecycleOwner.registerReceiver(receiver, filter);
        }
    }

    @Override
    public final void connect() {
        if (!this.isEnabled()) {
            Log.e("BluetoothDisplayConnect", "startServer: bluetooth is not enabled !");
        } else if (running.getAndSet(true)) {
            Log.e("BluetoothDisplayConnect", "startServer: Server already running ...");
        } else {
            new Thread(new RemoteTaskRunner(this, 12)).start();
        }

    }


    @Override
    public final void disconnect() {
        final AtomicBoolean serverRunning = running;
        if (serverRunning.get()) {
            if (this.serverSocket != null) {
                try {
                    // Closing a server socket makes a blocked accept throw, which releases any
                    // thread waiting on it.
                    this.serverSocket.close();
                } catch (IOException e) {
                    Log.e("BluetoothDisplayConnect", "stopServer: " + e.getMessage());
                }

                // Cleared after the close attempt, so a later connect can start a new server.
                serverRunning.set(false);
            }
        }

    }

    @Override
    public final boolean isEnabled() {
        return this.adapter != null && this.adapter.isEnabled();
    }


    @Override
    public final void onDestroy() {
        host = null;

        disconnect();
    }
}
