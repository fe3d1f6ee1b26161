/*
 * Mirrors the shared remote state into its B_2 fields for one screen. The constructor takes the
 * process-wide CounterState and adds its five listener objects to the state's lists. It then seeds
 * the scan state, the enabled flag, the device list and the counter from the current transport and
 * state, so observers have values before any event arrives. release removes those same listener
 * instances and should be called when the screen goes away; until then the state's lists keep this
 * controller reachable. stopScan, disconnectAll and updateCounter act on the state and its
 * transport and then update the fields directly.
 */
package app.controller;

import android.app.Application;

import androidx.lifecycle.B_2;

import app.device.action.CounterStateHolder;
import app.device.connection.Connection;
import app.device.connection.CounterValue;
import app.device.connection.DevicesConnectionsInfo;
import app.device.connection.QueueDevice;
import app.device.state.CounterState;
import app.device.state.DeviceActionHandler;
import app.ui.DeviceViewModel;
import app.ui.SettingsObserver;

import callback.DeviceStateListener;
import callback.ListenerCallback;

import java.util.ArrayList;
import java.util.List;

import listener.ConnectionListener;
import listener.DisplayListener;

import viewmodel.ScanState;

import work.opale.qcs.core.command.UpdateCommand;

/**
 * Per-screen view of the remote state: registers its listeners on the state and republishes
 * what they get as LiveData, until release().
 */
public final class CounterController {
    public final CounterState manager;
    public final B_2<ScanState> scanState = new B_2<>();
    public final B_2<Boolean> enabled = new B_2<>();
    public final B_2<List<QueueDevice>> knownDevices = new B_2<>();
    public final B_2<Integer> countLive = new B_2<>();
    public final B_2<DevicesConnectionsInfo> connected = new B_2<>();
    public final B_2<CounterValue> currentCounter = new B_2<>();
    public final B_2 message = new B_2();
    public final B_2 error = new B_2();
    public final DisplayListener displayListener = new DisplayListener(this, 0);
    public final ConnectionListener connectionListener = new ConnectionListener(this, 0);
    public final DeviceStateListener stateListener = new DeviceStateListener(this, 2);
    public final ListenerCallback deviceListener = new ListenerCallback(this, 2);
    /**
     * The settings observer is given the same message field that this controller exposes.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(new DeviceViewModel(null, message));

    public CounterController(Application application) {
        this.manager = CounterStateHolder.state;
        manager.displayListeners.add(displayListener);
        manager.connectionListeners.add(connectionListener);
        manager.stateListeners.add(stateListener);
        manager.listeners.add(deviceListener);
        manager.settingsObservers.add(settingsObserver);

        // The cast throws if the transport is some other Transport type. A null transport is read
        // as not discovering and not enabled.
        DeviceActionHandler transport = (DeviceActionHandler) manager.transport;
        scanState.j(transport != null && transport.isDiscovering() ? ScanState.SCANNING : ScanState.IDLE);
        enabled.j(transport != null && transport.isEnabled());
        publishDevices(manager);
        publishCounter(manager.turn, manager.count);
    }

    public final void release() {
        manager.displayListeners.remove(displayListener);
        manager.connectionListeners.remove(connectionListener);
        manager.stateListeners.remove(stateListener);
        manager.listeners.remove(deviceListener);
        manager.settingsObservers.remove(settingsObserver);
    }

    /**
     * The list is copied under the devices lock so that counting and publishing happen outside the
     * lock. For example, three devices with two selected publish the copy and a count of 2.
     */
    public final void publishDevices(CounterState state) {
        ArrayList<QueueDevice> list;
        synchronized (state.devices) {
            list = new ArrayList<>(state.devices);
        }
        int selected = 0;
        for (QueueDevice device : list) {
            if (device.selected) {
                selected++;
            }
        }
        knownDevices.j(list);
        countLive.j(selected);
    }

    /**
     * Passing false only moves SCANNING to IDLE; any other value is left as it is.
     */
    public final void publishScan(boolean scanning) {
        if (scanning) {
            scanState.j(ScanState.SCANNING);
        } else if (scanState.d() == ScanState.SCANNING) {
            scanState.j(ScanState.IDLE);
        }
    }

    public final void publishCounter(int turn, int count) {
        // The waiting count is count minus turn, floored at zero. With turn 12 and count 15 the
        // result is (12, 3); with turn 15 and count 10 it is (15, 0).
        currentCounter.j(new CounterValue(turn, Math.max(0, count - turn)));
    }

    /**
     * IDLE is published even when there is no transport to cancel.
     */
    public final void stopScan() {
        DeviceActionHandler transport = (DeviceActionHandler) manager.transport;
        if (transport != null) {
            transport.cancelDiscovery();
        }
        publishScan(false);
    }

    /**
     * Closes every display connection; the device list stays.
     */
    public final void disconnectAll() {
        // Iterating over a copy lets each disconnect change the connections list without breaking
        // the loop.
        ArrayList copy;
        synchronized (manager.connections) {
            copy = new ArrayList(manager.connections);
        }
        for (Object c : copy) {
            manager.disconnect(((Connection) c).device);
        }
        // The round counters are zeroed only after every connection has been closed, and the scan
        // state is then forced to IDLE.
        manager.resetConnections();
        scanState.j(ScanState.IDLE);
    }

    /**
     * Sets the turn and the count here, then sends them to each controlled display, with the
     * names of its controlled counters.
     */
    public final void updateCounter(int value, int max) {
        // The state is updated before any send, so local observers see the new turn and count even
        // if no display is controlled.
        manager.setTurn(value);
        manager.setCount(max);
        ArrayList<QueueDevice> list;
        synchronized (manager.devices) {
            list = new ArrayList<>(manager.devices);
        }
        for (QueueDevice device : list) {
            if (device.isControlled()) {
                // Only controlled devices are sent the update, and each one gets its own list of
                // controlled counter names with the same value and max.
                manager.send(new UpdateCommand(value, max, device.getControlledCounterNames()), device, null);
            }
        }
    }
}
