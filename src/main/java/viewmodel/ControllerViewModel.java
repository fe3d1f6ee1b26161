/*
 * Owns a display controller created from the application and releases it when the view model is
 * cleared, so the controller lives exactly as long as the view model.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import control.DisplayController;

public class ControllerViewModel extends AndroidViewModel{

    public final DisplayController controller;

    public ControllerViewModel(Application application) {
        super(application);
        controller = new DisplayController(application);
    }

    @Override
    public final void onCleared() {
        controller.release();
    }
}
