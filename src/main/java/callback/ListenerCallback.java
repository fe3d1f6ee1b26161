/*
 * Routes a manager's connection events to one of two controller types, picked by kind, passing
 * each event's value to that controller's matching field through j. Kind 0 and any other kind
 * ignore every event. Kind 1 hears every event except disconnection; kind 2 hears connection
 * state, disconnection and device errors, but not connection.
 */
package callback;

import android.util.Pair;

import app.device.connection.DeviceConnectionException;
import app.device.connection.QueueDevice;
import app.device.listener.DeviceListener;

/**
 * Connection listener of a manager. Kind 0: DisplayService, which keeps its registration only;
 * kind 1: control.DisplayController; kind 2: app.controller.CounterController.
 */
public final class ListenerCallback implements DeviceListener {
    public final Object target;
    public final int kind;

    public ListenerCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onConnectedChanged(boolean connected) {
        if (kind == 1) {
            ((control.DisplayController) target).connected.j(connected);
        } else if (kind == 2) {
            ((app.controller.CounterController) target).enabled.j(connected);
        }
    }

    @Override
    public final void onDeviceConnected(QueueDevice device) {
        if (kind == 1) {
            ((control.DisplayController) target).deviceConnected.j(device);
        }
    }

    @Override
    public final void onDeviceDisconnected(QueueDevice device) {
        // A disconnect reaches the counter controller as an error pair with a new
        // DeviceConnectionException naming the device, so it follows the same path as onError.
        if (kind == 2) {
            ((app.controller.CounterController) target).error.j(new Pair<>(device,
                    new DeviceConnectionException("Connection closed by device: " + device.getName())));
        }
    }

    @Override
    public final void onError(QueueDevice device, Exception error) {
        // For kind 1, a null device means a failure tied to no single peer and sets failed to
        // TRUE; kind 2 drops such errors because its error value pairs each error with a device.
        if (kind == 1) {
            control.DisplayController controller = (control.DisplayController) target;
            if (device != null) {
                controller.deviceFailed.j(device);
            } else {
                controller.failed.j(Boolean.TRUE);
            }
        } else if (kind == 2 && device != null) {
            ((app.controller.CounterController) target).error.j(new Pair<>(device, error));
        }
    }
}
