package app.ui;

import androidx.lifecycle.B_2;

/**
 * LiveData a DeviceManager feeds directly: the device name and, on the remote side, the settings
 * each display sent (Pair of device and settings).
 */
public final class DeviceViewModel {
    public final B_2 deviceName;
    public final B_2 settings;

    public DeviceViewModel(B_2 deviceName, B_2 settings) {
        this.deviceName = deviceName;
        this.settings = settings;
    }
}
