/*
 * Holds static shared references to a LAN helper, a Bluetooth helper and a default connection
 * type, read once from AppHelper at class load.
 */
package app.device.connection;

import app.bluetooth.BluetoothHelper;
import app.lan.LanHelper;
import app.util.AppHelper;

public abstract class AppServices {

    public static LanHelper settingsStore;
    public static BluetoothHelper storage;
    public static ConnectionType defaultType;

    static {
        defaultType = AppHelper.getLatestConnectionType();
    }
}
