/*
 * Callback interface that receives a ProtocolVersion through onStatus.
 */
package app.listener;

import app.protocol.ProtocolVersion;

public interface StatusListener {

    void onStatus(ProtocolVersion status);
}
