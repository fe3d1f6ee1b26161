/*
 * Wraps the process-wide CounterController for one screen. The constructor registers seven
 * observer records on the manager's lists and copies its current state into the holders. release()
 * removes those same records. Every command here acts on the shared manager, so it reaches every
 * screen using it, not only this one. The counter value is not part of publishState(); refresh()
 * adds it through publishCounter(). A screen must call release() before it goes away, or the
 * manager keeps all seven records and this controller with them.
 */
package control;

import android.app.Application;

import androidx.lifecycle.B_2;

import app.counter.CounterController;
import app.counter.CounterHolder;
import app.counter.ConnectionBase;
import app.device.connection.CounterData;
import app.device.connection.CounterValue;
import app.device.connection.QueueSettings;
import app.ui.DeviceNameObserver;
import app.ui.DeviceViewModel;

import callback.DeviceStateListener;
import callback.ListenerCallback;

import java.util.ArrayList;

import viewmodel.CounterObserver;
import viewmodel.DisplayObserver;
import viewmodel.SettingsObserver;
import viewmodel.VirtualCountersObserver;

import work.opale.qcs.core.command.SettingCommand;

/**
 * Per-screen view of the display's CounterController: registers observer records on it and
 * republishes what they get as LiveData, until release().
 */
public final class DisplayController {
    public final Application application;
    public final CounterController manager;
    public final B_2 counterValue = new B_2();
    /**
     * Set only when the manager has settings, so it has no value until settings exist. The
     * SettingsObserver is given this holder itself, not the controller.
     */
    public final B_2<QueueSettings> settings = new B_2<>();
    public final B_2 counterData = new B_2();
    public final B_2 listening = new B_2();
    /** True once the display server has failed. */
    public final B_2 failed = new B_2();
    public final B_2 connected = new B_2();
    public final B_2 deviceName = new B_2();
    public final B_2 virtualCounters = new B_2();
    public final B_2 connectedDevice = new B_2();
    public final B_2 deviceConnected = new B_2();
    public final B_2 deviceFailed = new B_2();
    public final B_2 storage = new B_2();
    /**
     * These records are created while the fields are initialised, before the constructor body
     * runs. release() removes these very instances, so they must not be replaced.
     */
    public final CounterObserver counterObserver = new CounterObserver(this);
    public final DisplayObserver displayObserver = new DisplayObserver(this);
    public final SettingsObserver settingsObserver = new SettingsObserver(settings);
    public final VirtualCountersObserver virtualCountersObserver = new VirtualCountersObserver(this, 0);
    public final DeviceNameObserver nameObserver = new DeviceNameObserver(new DeviceViewModel(deviceName, null));
    public final DeviceStateListener stateListener = new DeviceStateListener(this, 1);
    public final ListenerCallback deviceListener = new ListenerCallback(this, 1);

    public DisplayController(Application application) {
        this.application = application;
        // Must be assigned before the registrations below, which all go through it. It is the
        // single CounterHolder.counters instance, so all controllers share it.
        this.manager = CounterHolder.counters;
        manager.counterObservers.add(counterObserver);
        manager.displays.add(displayObserver);
        manager.settingsObservers.add(settingsObserver);
        manager.virtualCounterObservers.add(virtualCountersObserver);
        manager.commandListeners.add(nameObserver);
        manager.stateListeners.add(stateListener);
        manager.listeners.add(deviceListener);
        // Runs after registration, so the holders start from the manager's current values instead
        // of waiting for its next change.
        publishState();
    }

    /**
     * Publishes the manager's current values again, the current turn included (the single
     * display announces it).
     */
    public final void refresh() {
        publishCounter(manager.turn, manager.count);
        publishState();
    }

    private void publishState() {
        if (manager.settings != null) {
            settings.j(manager.settings);
        }
        counterData.j(new CounterData(manager.counterName, manager.counterDisplay));
        deviceName.j(manager.name);
        // The list is copied, so later changes to the manager's list do not alter the value
        // already published.
        virtualCounters.j(new ArrayList<>(manager.virtualCounters));
        connected.j(manager.transport != null && manager.transport.isEnabled());
        // Only a ConnectionBase has the running flag. Any other transport, or none, publishes
        // listening as false.
        ConnectionBase server = manager.transport instanceof ConnectionBase ? (ConnectionBase) manager.transport : null;
        listening.j(server != null && server.running.get());
    }

    public final void release() {
        manager.counterObservers.remove(counterObserver);
        manager.displays.remove(displayObserver);
        manager.settingsObservers.remove(settingsObserver);
        manager.virtualCounterObservers.remove(virtualCountersObserver);
        manager.commandListeners.remove(nameObserver);
        manager.stateListeners.remove(stateListener);
        manager.listeners.remove(deviceListener);
    }

    public final void publishCounter(int turn, int count) {
        // The waiting count is count minus turn, floored at zero. For example, turn 12 with count
        // 15 gives 3, and turn 20 with count 15 gives 0.
        counterValue.j(new CounterValue(turn, Math.max(0, count - turn)));
    }

    /**
     * Keeps the settings and, when asked, sends them to every connected remote.
     */
    public final void applySettings(QueueSettings queueSettings, boolean broadcast) {
        // The manager stores the settings first. The same object is then sent in a SettingCommand,
        // so remotes get what the display kept.
        manager.setSettings(queueSettings);
        if (broadcast) {
            manager.broadcast(new SettingCommand(queueSettings));
        }
    }

    /**
     * Closes the links to every remote.
     */
    public final void disconnectAll() {
        manager.disconnectAll();
    }

    /**
     * Stops the display's command server.
     */
    public final void stopListening() {
        // Only a ConnectionBase transport is stopped here. With any other transport, or none, the
        // call does nothing.
        if (manager.transport instanceof ConnectionBase) {
            ((ConnectionBase) manager.transport).disconnect();
        }
    }
}
