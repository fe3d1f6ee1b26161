/*
 * Decides whether a remote-control or display service is still in use, routes a mode string to the
 * matching shared state, and switches the app between Bluetooth and LAN control. A switch clears
 * the shared queue and device list, destroys and replaces the old transport, and reinitializes the
 * shared counter state. It then records the new type in the counter controller and the app
 * defaults, and pushes the chosen config, its controlled flag and the type into the three holder
 * fields.
 */
package viewmodel;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;
import app.device.connection.Transport;
import app.bluetooth.BluetoothRemoteControl;
import lan.LanRemoteControl;

import app.device.state.CounterState;
import app.device.action.CounterStateHolder;
import app.device.state.DeviceActionHandler;
import app.counter.CounterHolder;
import app.counter.CounterController;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModel;

import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.DevicesSelectActivity;
import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;

public class ConnectionViewModel extends ViewModel{

    public final B_2 devices = new B_2();
    public final B_2 connectionType = new B_2();
    public final B_2 config = new B_2();

    /**
     * Remote control counts as active only when its service is running and it either shows the
     * device-select or controlled-devices screen or still has devices. The display check runs only
     * if that fails, and needs its service running plus the listener screen shown or a non-zero
     * connection count.
     */
    public static boolean isAnyServiceActive(){

        boolean remoteControl = DevicesSelectActivity.class.equals(RemoteControlService.contentActivity)
                || ControlledDevicesActivity.class.equals(RemoteControlService.contentActivity)
                || !CounterStateHolder.state.devices.isEmpty();
        boolean anyService = RemoteControlService.running && remoteControl;
        if(!anyService){
            boolean displayListener = DisplayListenerActivity.class.equals(DisplayService.activityClass);
            int connectedCount = CounterHolder.counters.getConnectionCount();
            anyService = DisplayService.running && (displayListener || connectedCount != 0);
        }
        return anyService;
    }

    /**
     * Unknown modes fall through the switch and change nothing; "remote_control" becomes the
     * shared state's label, while both display modes go to the counter controller.
     */
    public static void setMode(String mode){
        switch (mode) {
            case "remote_control":
                CounterStateHolder.state.label = mode;
                break;
            case "display":
            case "display_multi_counters":
                CounterHolder.counters.setMode(mode);
                break;
        }
    }

    public final void setConnectionType(ConnectionType connectionType) {
        CounterState counterState = CounterStateHolder.state;
        // The queue is cleared while holding its own lock, so code that synchronizes on it never
        // sees a half-cleared queue; the device list is cleared without a lock.
        synchronized (counterState.queue) {
            counterState.queue.clear();
        }
        counterState.devices.clear();
        ConnectionType connectionType2 = AppServices.defaultType;
        DeviceActionHandler handler;
        if (connectionType == ConnectionType.BLUETOOTH) {
            handler = new BluetoothRemoteControl();
        } else if (connectionType == ConnectionType.LAN) {
            handler = new LanRemoteControl();
        } else {
            // Any other type, including null, fails here before the old transport is destroyed or
            // replaced, although the queue and device list are already empty by this point.
            throw new IllegalArgumentException("Connection Type invalid = " + connectionType);
        }

        handler.listener = counterState.listener;
        // The old transport is destroyed before the new handler is stored and the state is
        // reinitialized, and the new handler already has the existing listener by then.
        Transport transport = counterState.transport;
        if (transport != null) {
            transport.onDestroy();
        }
        counterState.transport = handler;
        counterState.initialize();

        CounterController controller = CounterHolder.counters;
        controller.setConnectionType(connectionType);
        AppServices.defaultType = connectionType;
        DeviceLike config;
        // LAN reads its config from the settings store; Bluetooth, the only other type that gets
        // this far, reads it from storage.
        if (ConnectionType.LAN.equals(connectionType)) {
            config = AppServices.settingsStore;
        } else {
            config = AppServices.storage;
        }
        this.config.j(config);
        this.devices.j(config.isControlled());
        this.connectionType.i(connectionType);

    }
}
