package app.lan;

import app.device.state.DeviceActionHandler;

/**
 * A transport waiting for the results of a LAN scan; its holder's manager is the remote state.
 */
public final class PendingDevice {
    public final DeviceActionHandler transport;

    public PendingDevice(DeviceActionHandler transport) {
        this.transport = transport;
    }
}
