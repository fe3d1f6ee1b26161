package app.device.connection;

/**
 * The display refused or closed the link.
 */
public final class DeviceConnectionException extends Exception {

    public DeviceConnectionException(String message) {
        super(message);
    }
}
