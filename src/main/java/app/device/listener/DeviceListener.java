package app.device.listener;

import app.device.connection.QueueDevice;

/**
 * Connection events of a DeviceManager, delivered on the main looper.
 */
public interface DeviceListener {

    void onConnectedChanged(boolean connected);

    void onDeviceConnected(QueueDevice device);

    void onDeviceDisconnected(QueueDevice device);

    void onError(QueueDevice device, Exception error);
}
