package listener;

import app.device.state.CounterState;

/**
 * Device-list listener of the remote state. Kind 0: app.controller.CounterController;
 * kind 1: RemoteControlService, which keeps its registration only.
 */
public final class DisplayListener {
    public final Object target;
    public final int kind;

    public DisplayListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onDevicesChanged(CounterState state) {
        if (kind == 0) {
            ((app.controller.CounterController) target).publishDevices(state);
        }
    }

    public final void onScanChanged(boolean scanning) {
        if (kind == 0) {
            ((app.controller.CounterController) target).publishScan(scanning);
        }
    }
}
