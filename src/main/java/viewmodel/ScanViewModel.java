package viewmodel;

import app.device.connection.DeviceManager;

import control.CounterController;
import remote.CounterState;
import remote.CounterStateTask;
import remote.DeviceActionHandler;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

public class ScanViewModel extends AndroidViewModel {
    public final CounterController controller;

    public ScanViewModel(Application application) {
        super(application);
        controller = new CounterController(application);
        // The device list is filled as soon as the model is created.
        refreshDevices();
    }

    @Override
    public final void onCleared() {
        controller.release();
    }

    public final void refreshDevices() {
        CounterState counterState = controller.state;
        // Cleared and refilled from the transport; with no transport the list stays empty.
        counterState.scannedDevices.clear();
        DeviceActionHandler handler = (DeviceActionHandler) counterState.transport;
        counterState.scannedDevices.addAll(handler != null ? handler.getDevices() : new ArrayList());
        // The change is published through the main handler, not on the calling thread.
        counterState.mainHandler.post(new CounterStateTask(counterState, 0));
    }

    public final boolean startScanning() {
        CounterController current = controller;
        DeviceManager counterState = current.state;
        DeviceActionHandler handler = (DeviceActionHandler) counterState.transport;
        // A scan already running returns false; SCANNING is published only when startScan()
        // succeeds.
        boolean connectable = !(handler != null && handler.isScanning());
        if (connectable) {
            DeviceActionHandler handler2 = (DeviceActionHandler) counterState.transport;
            connectable = handler2 != null && handler2.startScan();
            if (connectable) {
                current.scanState.j(ScanState.SCANNING);
                return true;
            }
        }
        return false;
    }

}
