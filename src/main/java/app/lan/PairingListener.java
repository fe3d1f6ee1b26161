/*
 * Callbacks of the LAN pairing server, each posted to the main thread through its handler.
 */
package app.lan;

import app.device.connection.QueueDevice;

public interface PairingListener {
    void onPairingRequest(QueueDevice item, int pairingCode);

    void onServerStarted();
}
