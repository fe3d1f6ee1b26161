package app.state;

import app.device.connection.QueueDevice;
import app.device.state.CounterState;

import java.util.ArrayList;

import listener.DisplayListener;

/**
 * Runs on the remote state's main handler: 0 publishes the device list, 1 publishes the connection
 * progress, 2 discovery ended, 6 discovery started; the (state, device, bondState) form publishes a
 * device whose bond state changed.
 */
public final class CounterStateTask implements Runnable {
    public final CounterState state;
    public final int kind;

    public CounterStateTask(CounterState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    public CounterStateTask(CounterState state, QueueDevice device, int bondState) {
        this.state = state;
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                state.publishConnections();
                return;
            case 2:
            case 6:
                for (Object l : new ArrayList(state.displayListeners)) {
                    ((DisplayListener) l).onScanChanged(kind == 6);
                }
                return;
            default:
                state.rebuildDevices();
                state.publishDevices();
        }
    }
}
