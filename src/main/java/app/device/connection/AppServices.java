package app.device.connection;

import app.data.Storage;
import app.settings.SettingsStore;
import app.util.AppHelper;

public abstract class AppServices {

    public static SettingsStore settingsStore;
    public static Storage storage;
    public static ConnectionType defaultType;

    static {
        // Read once, when the class is first loaded; later changes are not picked up.
        defaultType = AppHelper.getLatestConnectionType();
    }
}
