/*
 * Carries a deferred listener call that is posted to the main-thread handler. Kind 0 passes a
 * received Command and its device to every TransportListener. Kind 1 reports an Exception for a
 * device to every DeviceListener. Kind 2 pushes a (device, settings) Pair into each
 * SettingsObserver's view model. For kinds 0 and 1 first must be a DeviceManager, for kind 2 a
 * CounterState; any other kind does nothing.
 */
package app.device.connection;

import android.util.Pair;

import app.device.listener.DeviceListener;
import app.device.listener.TransportListener;
import app.device.state.CounterState;
import app.ui.DeviceViewModel;
import app.ui.SettingsObserver;

import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

import work.opale.qcs.core.command.Command;

/**
 * Runs one of several callbacks, selected by {@code kind}, with up to three arguments.
 */
public final class ManagerEventTask implements Runnable {

    /**
     * Holds the Command, Exception or QueueSettings, depending on kind.
     */
    public final Object payload;
    public final Object second;
    public final Object first;
    public final int kind;

    /**
     * Typed form used for device events, such as the kind-1 error posted by SendCommandTask.
     */
    public ManagerEventTask(DeviceManager first, QueueDevice second, Object payload, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.payload = payload;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                Iterator i1 = ((DeviceManager) this.first).transportListeners.iterator();

                while (i1.hasNext()) {
                    TransportListener listener = (TransportListener) i1.next();
                    // Each cast sits inside its loop, so a payload of the wrong type fails only
                    // when at least one listener is registered.
                    listener.onCommandReceived((Command) this.payload, (QueueDevice) this.second);
                }
                return;
            }
            case 1: {
                Iterator i2 = ((DeviceManager) this.first).listeners.iterator();

                while (i2.hasNext()) {
                    DeviceListener listener = (DeviceListener) i2.next();
                    Exception exception = (Exception) this.payload;
                    listener.onError((QueueDevice) this.second, exception);
                }
                return;
            }
            case 2: {
                Iterator i3 = ((CounterState) this.first).settingsObservers.iterator();

                while (i3.hasNext()) {
                    SettingsObserver observer = (SettingsObserver) i3.next();
                    DeviceViewModel model = observer.model;
                    // getClass() only forces a NullPointerException here when the observer's model
                    // is null.
                    model.getClass();

                    QueueSettings settings = (QueueSettings) this.payload;
                    QueueDevice device = (QueueDevice) this.second;
                    // A fresh Pair is built for each observer, with the device first and the
                    // settings second.
                    Pair pair = new Pair<>(device, settings);
                    model.settings.j(pair);
                }
                return;
            }
        }
    }

    /**
     * The argument order differs from the other constructor: payload comes before second, so
     * callers must match the order to the overload.
     */
    public ManagerEventTask(Object first, Object payload, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.payload = payload;
        this.second = second;
    }

}
