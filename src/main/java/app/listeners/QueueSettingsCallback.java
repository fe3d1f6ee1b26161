/*
 * Contract through which edited queue settings for a device are either saved or abandoned;
 * QueueSettingsClickListener casts the fragment's host to this type and calls one of the two
 * methods.
 */
package app.listeners;

import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;

public interface QueueSettingsCallback {

    void saveSettings(QueueDevice device, QueueSettings settings);

    void cancel();

}
