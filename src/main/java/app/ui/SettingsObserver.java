package app.ui;

/**
 * Entry of the remote state's settingsObservers: its model gets the settings a display sent.
 */
public final class SettingsObserver {
    public final DeviceViewModel model;

    public SettingsObserver(DeviceViewModel model) {
        this.model = model;
    }
}
