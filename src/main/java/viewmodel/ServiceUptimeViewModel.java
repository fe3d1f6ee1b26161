/*
 * Creates a display controller and a start timestamp together when the view model is built, and
 * releases the controller when it is cleared.
 */
package viewmodel;

import android.app.Application;
import android.os.SystemClock;

import androidx.lifecycle.AndroidViewModel;

import control.DisplayController;

/**
 * Records its creation time with SystemClock.elapsedRealtime(), which counts device sleep.
 * SystemClock.uptimeMillis() would not.
 * */
public class ServiceUptimeViewModel extends AndroidViewModel {

    public final DisplayController controller;
    public final long startTime;

    public ServiceUptimeViewModel(Application application) {
        super(application);
        controller = new DisplayController(application);
        // Subtract this from a later elapsedRealtime() reading to get milliseconds since creation;
        // a reading of 65000 against a start of 5000 gives 60000.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onCleared() {
        controller.release();
    }

}
