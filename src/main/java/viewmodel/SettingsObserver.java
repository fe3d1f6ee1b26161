package viewmodel;

import androidx.lifecycle.B_2;

/**
 * Entry of CounterController.settingsObservers: the LiveData that gets the display settings.
 */
public final class SettingsObserver {
    public final B_2 settings;

    public SettingsObserver(B_2 settings) {
        this.settings = settings;
    }
}
