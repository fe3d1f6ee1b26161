/*
 * Lists the transport kinds; UNDEFINED is what DeviceManager reports when no transport is set.
 */
package app.device.connection;

public enum ConnectionType {

    UNDEFINED,
    BLUETOOTH,
    LAN,
}
