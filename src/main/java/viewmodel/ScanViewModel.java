/*
 * Owns a counter controller, loads the transport's paired devices into the known-device list at
 * creation, and starts discovery on request. Only a discovery that actually starts sets the scan
 * state to scanning. The controller is released when the view model is cleared.
 */
package viewmodel;

import app.device.connection.DeviceManager;

import app.controller.CounterController;
import app.device.state.CounterState;
import app.state.CounterStateTask;
import app.device.state.DeviceActionHandler;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

public class ScanViewModel extends AndroidViewModel {
    public final CounterController controller;

    public ScanViewModel(Application application) {
        super(application);
        controller = new CounterController(application);
        refreshDevices();
    }

    @Override
    public final void onCleared() {
        controller.release();
    }

    public final void refreshDevices() {
        CounterState counterState = controller.manager;
        // The list is cleared before refilling so repeated calls do not stack earlier results;
        // with no transport it stays empty.
        counterState.knownDevices.clear();
        DeviceActionHandler handler = (DeviceActionHandler) counterState.transport;
        counterState.knownDevices.addAll(handler != null ? handler.getPairedDevices() : new ArrayList());
        // The update task is posted to the state's handler instead of running inline in this call.
        counterState.handler.post(new CounterStateTask(counterState, 0));
    }

    public final boolean refresh() {
        CounterController current = controller;
        DeviceManager counterState = current.manager;
        DeviceActionHandler handler = (DeviceActionHandler) counterState.transport;
        // Returns false without touching the scan state when discovery is already running, when
        // there is no transport, or when startDiscovery() reports failure.
        boolean connectable = !(handler != null && handler.isDiscovering());
        if (connectable) {
            DeviceActionHandler handler2 = (DeviceActionHandler) counterState.transport;
            connectable = handler2 != null && handler2.startDiscovery();
            if (connectable) {
                current.scanState.j(ScanState.SCANNING);
                return true;
            }
        }
        return false;
    }

}
