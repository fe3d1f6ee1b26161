package app.device.listener;

import app.device.connection.QueueDevice;

import work.opale.qcs.core.command.Command;

/**
 * Receives every command read from a connection (DeviceManager.transportListeners).
 */
public interface TransportListener {

    void onCommandReceived(Command command, QueueDevice device);
}
