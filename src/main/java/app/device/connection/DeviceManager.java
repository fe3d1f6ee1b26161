/*
 * Tracks the live Connection of each device and the shared turn, count, state and name. Listeners
 * are reached only by posting notify tasks to a main-looper Handler. Every access to the
 * connection list locks on the list itself, so lookup, removal and broadcast never interleave
 * across threads. The setters cascade: setTurn can raise count, and setCount moves state to count
 * + 1, each change posting its own notice.
 */
package app.device.connection;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import work.opale.qcs.core.command.Command;

public abstract class DeviceManager {
    /**
     * Bound to the main looper, so posted notify tasks run their listeners on the main thread
     * whichever thread changed the state.
     */
    public final Handler handler;
    /**
     * Each method locks this list for its whole lookup or update, because the synchronized wrapper
     * alone does not guard iteration.
     */
    public final List<Connection> connections;
    /**
     * DeviceListener entries that receive connect, disconnect, connected-flag and error events.
     */
    public final ArrayList listeners;
    public final ArrayList transportListeners;
    /**
     * Holds DeviceNameObserver entries, which ManagerNotifyTask type 1 feeds with the current
     * name.
     */
    public final ArrayList commandListeners;
    /**
     * StateListener entries that are told about state, turn and count changes.
     */
    public final ArrayList stateListeners;
    public int count;
    public String name;
    public int state;
    public String label;
    public int turn;
    public Transport transport;
    public boolean started;

    public DeviceManager() {
        this.handler = new Handler(Looper.getMainLooper());
        this.connections = Collections.synchronizedList(new ArrayList());
        this.listeners = new ArrayList();
        this.transportListeners = new ArrayList();
        this.commandListeners = new ArrayList();
        this.stateListeners = new ArrayList();
    }

    /**
     * The lookup and the removal happen under one lock, so no other thread can drop the entry in
     * between; findConnection re-enters the same monitor, which Java allows. An unknown device is
     * ignored.
     */
    public void disconnect(QueueDevice device) {
        synchronized (this.connections) {
            Connection connection = this.findConnection(device);
            if (connection != null) {
                connection.device.disconnect();
                this.connections.remove(connection);
            }

        }
    }

    public final void disconnectByName(String name) {
        synchronized (this.connections) {
            Connection connection = this.findConnectionByName(name);
            if (connection != null) {
                connection.device.disconnect();
                this.connections.remove(connection);
            }

        }
    }

    public final Connection findConnection(QueueDevice device) {
        synchronized (this.connections) {
            Iterator iterator = this.connections.iterator();

            Connection connection;
            while (true) {
                if (!iterator.hasNext()) {
                    return null;
                }

                connection = (Connection) iterator.next();
                if (connection.device.equals(device)) {
                    break;
                }
            }

            return connection;
        }
    }

    /**
     * Matches on the device uid. A null name returns null without locking, and devices with a null
     * uid never match.
     */
    public final Connection findConnectionByName(String name) {
        if (name == null) {
            return null;
        } else {
            synchronized (this.connections) {
                Iterator iterator = this.connections.iterator();
                Connection connection;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    connection = (Connection) iterator.next();
                } while (!name.equals(connection.device.uid));

                return connection;
            }
        }
    }

    public final ConnectionType getType() {
        return this.transport == null ? ConnectionType.UNDEFINED : this.transport.getType();
    }

    public final int getConnectionCount() {
        synchronized (this.connections) {
            return this.connections.size();
        }
    }

    public final String getDisplayName() {
        return this.label != null ? this.label : "unknown";
    }

    /**
     * The connection is dropped before the kind-1 task is posted, so listeners handling
     * onDeviceDisconnected already see the smaller connection count.
     */
    public void onConnectionFailed(QueueDevice device) {
        this.disconnect(device);
        this.handler.post(new NotifyDeviceTask(this, device, 1));
    }

    /**
     * If count was non-zero, setCount(0) already moves state to 1 and the later setState(1) does
     * nothing. When reset runs on the main thread, the tasks its setters post run after the
     * listener lists are cleared, so they reach no one.
     */
    public void reset() {
        this.setTurn(0);
        this.setCount(0);
        this.setState(1);
        this.setDeviceName(AppHelper.getDeviceName());
        this.started = false;
        this.listeners.clear();
        this.transportListeners.clear();
        this.commandListeners.clear();
        this.stateListeners.clear();
        synchronized (this.connections) {
            this.connections.clear();

        }
    }

    /**
     * Holds the connections lock for the whole loop, so other threads cannot change the list
     * mid-iteration. The loop runs over a copy, since a send to a gone device drops its connection.
     */
    public final void broadcast(Command message) {
        synchronized (this.connections) {
            Iterator iterator = new ArrayList(this.connections).iterator();

            while (iterator.hasNext()) {
                Connection connection = (Connection) iterator.next();
                connection.send(message, null);
            }

        }
    }

    /**
     * A device with no connection is ignored, and its callback never runs.
     */
    public final void send(Command message, QueueDevice device, Runnable callback) {
        Connection connection = this.findConnection(device);
        if (connection != null) {
            connection.send(message, callback);
        }
    }

    /**
     * A blank name such as "  " is ignored, as is the current name. An accepted name is persisted
     * under device_name with apply, which writes in the background.
     */
    public final void setDeviceName(String name) {
        if (!Objects.equals(this.name, name) && !name.trim().isEmpty()) {
            this.name = name;
            SharedPreferences.Editor editor = AppHelper.prefs.edit();
            editor.putString("device_name", name);
            editor.apply();
            this.handler.post(new ManagerNotifyTask(this, 1));
        }
    }

    /**
     * Example: with count 2, setCount(3) posts a count notice, then setState(4) posts a state
     * notice unless state is already 4.
     */
    public final void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            this.handler.post(new ManagerNotifyTask(this, 3));
            this.setState(this.count + 1);
        }
    }

    public final void setState(int state) {
        if (this.state != state) {
            this.state = state;
            this.handler.post(new ManagerNotifyTask(this, 0));
        }
    }

    /**
     * Always posts a turn notice, even when turn is unchanged. A turn above count lifts count:
     * with count 3, setTurn(5) gives count 5 and state 6.
     */
    public final void setTurn(int turn) {
        this.turn = turn;
        this.handler.post(new ManagerNotifyTask(this, 2));
        if (turn > this.count) {
            this.setCount(this.turn);
        }
    }
}
