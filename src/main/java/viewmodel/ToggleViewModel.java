/*
 * Keeps one on/off flag, starting off, which survives configuration changes along with the view
 * model.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class ToggleViewModel extends AndroidViewModel {

    public boolean enabled = false;

    public ToggleViewModel(Application app) {
        super(app);
    }
}
