/*
 * Client-side Bluetooth controller. It watches adapter, discovery and bonding broadcasts through a
 * single dispatcher, lists paired devices as queue entries, starts discovery and pairing, and
 * opens connections on background threads. The caller registers the receiver on a lifecycle
 * service before relying on broadcasts and unregisters it afterwards. onDestroy clears the
 * listener, stops discovery and closes every socket held in connectedSockets.
 */
package app.bluetooth;

import app.ads.receivers.ReceiverDispatcher;

import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;

import app.ui.TaskDispatcher;

import app.util.AppHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import app.device.state.DeviceActionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class BluetoothRemoteControl extends DeviceActionHandler {

    // The list of connected sockets
    public final List<BluetoothSocket> connectedSockets;
    /**
     * Null when the device has no Bluetooth hardware, so every adapter method here checks it
     * first.
     */
    public final BluetoothAdapter adapter;
    /**
     * One receiver handles all four broadcast actions registered in register.
     */
    public final ReceiverDispatcher scanReceiver;

    public BluetoothRemoteControl() {
        super();

        // A synchronized wrapper; iterating it still requires holding the list's lock, as
        // abortConnections does.
        this.connectedSockets = Collections.synchronizedList(new ArrayList<>());

        this.scanReceiver = new ReceiverDispatcher(
                this, 7);

        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public final ConnectionType getType() {
        return ConnectionType.BLUETOOTH;
    }

    @Override
    public final void unregister(LifecycleService lifecycleOwner) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // a repeated call is logged and ignored.
            lifecycleOwner.unregisterReceiver(this.scanReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("BluetoothRemoteControlC", "unregisterReceiver: " + e);
        }
    }

    @Override
    public final void register(LifecycleService lifecycleOwner) {
        // If Bluetooth adapter state changed, this intent will be broadcasted.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The overload that takes an export flag exists from API 33; older releases use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppReceiverUtils.registerOwnerReceiver(lifecycleOwner, scanReceiver, filter);
        } else {
            lifecycleOwner.registerReceiver(scanReceiver, filter);
        }

        // When discovery finishes.
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppReceiverUtils.registerOwnerReceiver(lifecycleOwner, scanReceiver, filter1);
        } else {
            lifecycleOwner.registerReceiver(scanReceiver, filter1);
        }

        // When discovery finds a device ...
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppReceiverUtils.registerOwnerReceiver(lifecycleOwner, scanReceiver, filter2);
        } else {
            lifecycleOwner.registerReceiver(scanReceiver, filter2);
        }

        // Whenever the bond state of a remote device changes.
        IntentFilter filter3 = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppReceiverUtils.registerOwnerReceiver(lifecycleOwner, scanReceiver, filter3);
        } else {
            lifecycleOwner.registerReceiver(scanReceiver, filter3);
        }
    }

    @Override
    public final void abortConnections() {
        // Holding the lock during iteration keeps other threads from changing the list mid-loop,
        // which would throw ConcurrentModificationException.
        synchronized (connectedSockets) {
            for (BluetoothSocket bluetoothSocket : connectedSockets) {
                try {
                    bluetoothSocket.close();
                } catch (IOException e) {
                    // A failed close is logged and the loop continues, so one bad socket does not
                    // leave the others open.
                    Log.e("BluetoothRemoteControlC", "abortConnections: " + e.getMessage());
                }
            }

            // Cleared after every close attempt, whether or not each close succeeded.
            connectedSockets.clear();
        }
    }

    @Override
    public final void connectToDevice(QueueDevice device) {
        // Returns before creating any thread when the adapter is missing or switched off.
        if (!isEnabled()) {
            Log.e("BluetoothRemoteControlC", "connectToDevice: bluetooth is not enabled !");
            return;
        }

        // The connection work runs on a new thread because connecting a Bluetooth socket blocks.
        new Thread(new TaskDispatcher(this, 1, device)).start(); // Thread connect ...
    }

    @Override
    public final ArrayList getPairedDevices() {
        // If the adapter is null, then Bluetooth is not supported !
        if (adapter == null) return new ArrayList<>();

        ArrayList<QueueDevice> devices = new ArrayList<>();

        List<String> selectedUids = AppHelper.getSelectedDeviceUids(ConnectionType.BLUETOOTH);
        // On Android 12 and later this call needs the BLUETOOTH_CONNECT permission.
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

        for (BluetoothDevice device : pairedDevices) {
            QueueDevice queueDevice = new BluetoothQueueDevice(device);
            queueDevice.type = "display";
            queueDevice.setStatus(1);
            // An entry is marked selected when its address is in the saved selection for
            // Bluetooth.
            queueDevice.selected = selectedUids.contains(queueDevice.uid);
            devices.add(queueDevice);
        }

        // Returns a fresh copy of the list built above.
        return new ArrayList<>(devices);
    }

    @Override
    public final boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    @Override
    public final boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public final void pair(QueueDevice device) {
        // Other device types are ignored. createBond only starts bonding; the outcome arrives as a
        // bond-state broadcast on the receiver registered above.
        if (device instanceof BluetoothQueueDevice) {
            ((BluetoothQueueDevice) device).device.createBond();
        }
    }

    @Override
    public final boolean startDiscovery() {
        // Returns false both without an adapter and when the adapter refuses to start discovery.
        return adapter != null && adapter.startDiscovery();
    }

    @Override
    public final boolean cancelDiscovery() {
        return adapter != null && adapter.cancelDiscovery();
    }

    @Override
    public final void onDestroy() {
        // Cleared first, then discovery is cancelled and the sockets are closed.
        listener = null;

        cancelDiscovery();

        abortConnections();
    }
}
