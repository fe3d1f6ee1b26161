package listener;

import app.device.connection.DevicesConnectionsInfo;

/**
 * Connection-progress listener of the remote state. Kind 0: app.controller.CounterController;
 * kind 1: RemoteControlService, which keeps its registration only.
 */
public final class ConnectionListener {
    public final Object target;
    public final int kind;

    public ConnectionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onConnectionsChanged(DevicesConnectionsInfo info) {
        if (kind == 0) {
            ((app.controller.CounterController) target).connected.j(info);
        }
    }
}
