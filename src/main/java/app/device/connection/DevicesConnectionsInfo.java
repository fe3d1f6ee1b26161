/*
 * Plain counters of known, connected and failed devices, with a toString for logging.
 */
package app.device.connection;

public final class DevicesConnectionsInfo {

    public int devicesCount;
    public int connectedCount;
    public int failedCount;

    public final String toString() {
        return "DevicesConnectionsInfo{devicesCount=" + this.devicesCount + ", connectedCount=" + this.connectedCount + ", failedCount=" + this.failedCount + "}";
    }
}
