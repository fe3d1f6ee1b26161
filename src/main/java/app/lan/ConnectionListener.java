/*
 * Callbacks, each given a device, reporting a received or accepted pairing code, and a server
 * stop.
 */
package app.lan;

import app.device.connection.QueueDevice;

public interface ConnectionListener {
    void onPairingCodeReceived(QueueDevice device, int serverCode);

    void onPairingAccepted(QueueDevice device, int code);

    void onServerStopped();
}
