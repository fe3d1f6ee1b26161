package common;

/**
 * Holds the manager a transport reports to (the display CounterController or the remote
 * CounterState).
 */
public final class ConnectionHost {
    public final Object manager;

    public ConnectionHost(Object manager, int kind) {
        this.manager = manager;
    }
}
