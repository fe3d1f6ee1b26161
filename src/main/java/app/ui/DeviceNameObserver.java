package app.ui;

/**
 * Entry of DeviceManager.commandListeners: its model gets each new device name.
 */
public final class DeviceNameObserver {
    public final DeviceViewModel model;

    public DeviceNameObserver(DeviceViewModel model) {
        this.model = model;
    }
}
