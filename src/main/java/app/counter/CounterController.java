/*
 * Holds one counter's state: the connection list inherited from DeviceManager, the matching
 * connectedDevices, the saved settings, the counter name, the virtual counters, and the observers
 * that show them. Setters compare against the current value, write changes to AppHelper.prefs, and
 * post an UpdateTask to handler whose type code picks the observer group to refresh.
 * setConnectionType swaps the transport between Bluetooth and LAN after dropping every existing
 * connection, and ConnectionBase.addCommand adds to connections under the same lock used here.
 */
package app.counter;

import android.content.SharedPreferences;

import app.bluetooth.BluetoothServerHelper;
import app.device.connection.Connection;
import app.device.connection.ConnectionType;
import app.device.connection.DeviceManager;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.device.connection.VirtualCounter;
import app.lan.LanDisplayConnector;
import app.util.AppHelper;

import common.ConnectionHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import viewmodel.CounterObserver;
import viewmodel.DisplayObserver;
import viewmodel.SettingsObserver;
import viewmodel.VirtualCountersObserver;

import work.opale.qcs.core.command.Command;

public final class CounterController extends DeviceManager {
    public final ConnectionHost connectionHost;
    public final ArrayList<VirtualCounter> virtualCounters = new ArrayList<>();
    /**
     * Only connectedDevices and displays are synchronized lists. The observer and virtual counter
     * lists are plain ArrayLists, which UpdateTask reads when it runs.
     */
    public final List<QueueDevice> connectedDevices = Collections.synchronizedList(new ArrayList<>());
    public final List<DisplayObserver> displays = Collections.synchronizedList(new ArrayList<>());
    public final ArrayList<SettingsObserver> settingsObservers = new ArrayList<>();
    public final ArrayList<CounterObserver> counterObservers = new ArrayList<>();
    public final ArrayList<VirtualCountersObserver> virtualCounterObservers = new ArrayList<>();
    public QueueSettings settings;
    public String counterName;
    public boolean counterDisplay;

    public CounterController() {
        // setMode runs before reset, so virtualCounters are settled from the "display" label
        // first. connectionHost is created last, after reset may already have posted settings or
        // counter updates.
        setMode("display");
        reset();
        connectionHost = new ConnectionHost(this, 26);
    }

    @Override
    public void disconnect(QueueDevice device) {
        // The base class disconnects first, then the device is dropped from connectedDevices so
        // sendToOthers no longer reaches it.
        super.disconnect(device);
        connectedDevices.remove(device);
    }


    public void reset() {
        // Reloads settings, counter name and display flag from prefs, then empties the device,
        // display and observer lists. virtualCounters is left as it is.
        super.reset();
        setSettings(AppHelper.getPreviousQueueSettings());
        setCounter(AppHelper.getCounterName(), AppHelper.prefs.getBoolean("counter_display", true));
        connectedDevices.clear();
        displays.clear();

        settingsObservers.clear();
        counterObservers.clear();
        virtualCounterObservers.clear();
    }

    public void disconnectAll() {
        // Every non-null connection is disconnected and the list is emptied while holding its
        // lock, the lock addCommand also takes, so no connection can be added midway.
        synchronized (connections) {
            for (Connection connection : connections) {
                if (connection != null) {
                    connection.device.disconnect();
                }
            }
            connections.clear();
        }
        connectedDevices.clear();
    }

    /**
     * Sends to every connected device except ignore, which must not be null. Devices with no
     * matching Connection are skipped. The loop runs over a copy, since a send to a gone device
     * drops it from the list.
     */
    public void sendToOthers(Command cmd, QueueDevice ignore) {
        for (QueueDevice device : new ArrayList<>(connectedDevices)) {
            if (!ignore.equals(device)) {
                Connection command = findConnection(device);
                if (command != null) {
                    command.send(cmd, null);
                }
            }
        }
    }

    public void setConnectionType(ConnectionType connectionType) {
        // Everything is torn down before the type is checked. An unsupported type, null included,
        // therefore throws with no connections left and the old transport still in place.
        disconnectAll();
        synchronized (connections) {
            connections.clear();
        }
        connectedDevices.clear();

        ConnectionBase connectionBase;

        if (connectionType == ConnectionType.BLUETOOTH) {
            connectionBase = new BluetoothServerHelper();
        } else if (connectionType == ConnectionType.LAN) {
            connectionBase = new LanDisplayConnector();
        } else {
            throw new IllegalArgumentException("Connection Type invalid = " + connectionType);
        }

        // The new transport gets its host before it replaces the old one, and the old transport's
        // onDestroy runs before the swap.
        connectionBase.host = connectionHost;

        if (this.transport != null) {
            this.transport.onDestroy();
        }

        this.transport = connectionBase;
    }

    public void setMode(String label) {
        this.label = label;

        // Virtual counters are kept only while the display name is "display_multi_counters". Any
        // other mode clears them.
        if ("display_multi_counters".equals(getDisplayName())) {
            // An existing list is kept, so names are read from AppHelper only when the list is
            // empty. LinkedHashSet drops repeated names while keeping first-seen order, and blank
            // names are skipped after trimming. For example, [A, B, A, " "] gives counters A and
            // B.
            if (virtualCounters.isEmpty()) {
                List<String> counterNames = new ArrayList<>(new LinkedHashSet<>(AppHelper.getVirtualCounterNames()));

                List<VirtualCounter> counters = new ArrayList<>();
                for (String name : counterNames) {
                    name = name.trim();
                    if (!name.isEmpty()) {
                        counters.add(new VirtualCounter(name));
                    }
                }
                virtualCounters.addAll(counters);
            }
        } else {
            virtualCounters.clear();
        }
    }

    public void setSettings(QueueSettings settings) {
        // settings must not be null. TTS availability is refreshed on every call, but only
        // QueueSettings.equals decides whether anything is saved and announced.
        settings.updateTtsAvailability();

        if (!Objects.equals(this.settings, settings)) {
            this.settings = settings;

            // All fourteen fields are written in one edit. apply() updates the in-memory prefs at
            // once and writes to disk in the background, then settings observers are told through
            // UpdateTask type 1.
            AppHelper.prefs.edit()
                    .putInt("settings.digitsCount", settings.digitsCount)
                    .putBoolean("settings.displayZeros", settings.displayZeros)
                    .putInt("settings.textColor", settings.textColor)
                    .putInt("settings.backgroundColor", settings.backgroundColor)
                    .putInt("settings.fontId", settings.fontId)
                    .putBoolean("settings.blinkEnabled", settings.blinkEnabled)
                    .putBoolean("settings.soundEnabled", settings.soundEnabled)
                    .putInt("settings.soundId", settings.soundId)
                    .putBoolean("settings.textToSpeechEnabled", settings.textToSpeechEnabled)
                    .putString("settings.textToSpeechLanguage", settings.textToSpeechLanguage)
                    .putString("settings.textBeforeNumber", settings.textBeforeNumber)
                    .putString("settings.textAfterNumber", settings.textAfterNumber)
                    .putInt("settings.volume", settings.volume)
                    .putInt("settings.brightness", settings.brightness)
                    .apply();
            this.handler.post(new UpdateTask(this, 1));
        }
    }

    public void setCounter(String name, boolean display) {
        // Returns early only when both the name and the display flag are unchanged. A change to
        // either saves both, in two separate edits, and posts UpdateTask type 0.
        if (Objects.equals(this.counterName, name) && counterDisplay == display) {
            return;
        }

        this.counterName = name;
        this.counterDisplay = display;

        AppHelper.prefs.edit()
                .putString("counter_name", name)
                .apply();

        AppHelper.prefs.edit()
                .putBoolean("counter_display", display)
                .apply();

        this.handler.post(new UpdateTask(this, 0));
    }

    public void setVirtualCounters(ArrayList<String> countersName) {
        // Matches virtualCounters to countersName by name. Unknown names become new counters
        // appended at the end, and counters whose name is absent are removed. Existing
        // VirtualCounter objects are reused, so their state survives. A new name repeated in
        // countersName is added once per occurrence.
        boolean changed = false;

        ArrayList<VirtualCounter> newItems = new ArrayList<>();
        ArrayList<VirtualCounter> toDelete = new ArrayList<>();


        // Add new counters
        for (String name : countersName) {
            boolean isNew = true;

            for (VirtualCounter counter : virtualCounters) {
                if (counter.name.equals(name)) {
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                newItems.add(new VirtualCounter(name));
                changed = true;
            }
        }

        // Find removed counters
        for (VirtualCounter counter : virtualCounters) {
            boolean deleted = true;

            for (String name : countersName) {
                if (counter.name.equals(name)) {
                    deleted = false;
                    break;
                }
            }

            if (deleted) {
                toDelete.add(counter);
                changed = true;
            }
        }

        // Add / Delete counters
        for (VirtualCounter device : toDelete) {
            virtualCounters.remove(device);
        }
        virtualCounters.addAll(newItems);

        // Change counter order
        for (int i = 0; i < virtualCounters.size(); i++) {
            VirtualCounter counter = virtualCounters.get(i);

            for (int x = 0; x < countersName.size(); x++) {
                String name = countersName.get(x);
                if (counter.name.equals(name) && i != x) {
                    // A target slot that already holds a counter with that name is skipped, so
                    // repeated names are not swapped back and forth.
                    if (virtualCounters.get(x).name.equals(name)) {
                        continue;
                    }
                    Collections.swap(virtualCounters, i, x);
                    changed = true;
                    // Slot x now holds its counter; slot i holds another one to place.
                    i--;
                    break;
                }
            }
        }


        if (changed) {
            ArrayList<String> names = new ArrayList<>();
            for (VirtualCounter virtualCounter : virtualCounters) {
                names.add(virtualCounter.name);
            }

            // Names are saved in their final order, joined with "§", and UpdateTask type 2 then
            // refreshes the virtual counter observers.
            AppHelper.prefs.edit()
                    .putString("virtual_counters_name", android.text.TextUtils.join("§", names))
                    .apply();

            this.handler.post(new UpdateTask(this, 2));
        }
    }
}
