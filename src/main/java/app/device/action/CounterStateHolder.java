package app.device.action;

import app.device.state.CounterState;

/**
 * The one remote-side state of the process.
 */
public final class CounterStateHolder {
    public static final CounterState state = new CounterState();

    private CounterStateHolder() {
    }
}
