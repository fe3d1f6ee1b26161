/*
 * Owns a counter controller and records its creation time, then sends queue settings to a device
 * by wrapping them in a setting command. The controller is released when the view model is
 * cleared.
 */
package viewmodel;

import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;

import app.controller.CounterController;

import android.app.Application;
import android.os.SystemClock;

import androidx.lifecycle.AndroidViewModel;

import work.opale.qcs.core.command.SettingCommand;

public class SettingViewModel extends AndroidViewModel {

    public final CounterController controller;
    public final long startTime;

    public SettingViewModel(Application application) {
        super(application);
        controller = new CounterController(application);
        // Measured with elapsedRealtime(), so time the device spends asleep still counts toward
        // the elapsed time.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onCleared() {
        controller.release();
    }

    public final void sendSetting(QueueDevice device, QueueSettings command) {
        CounterController controller = this.controller;
        SettingCommand settingsCmd = new SettingCommand(command);
        // Delivery goes through the controller's shared manager, with null as the third argument.
        controller.manager.send(settingsCmd, device, null);
    }

}
