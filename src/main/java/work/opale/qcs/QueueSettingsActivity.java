/*
 * Hosts a QueueSettingsFragment and acts as its callback: on save it applies the returned settings
 * to the shared controller in ControllerViewModel and closes, and on cancel it simply closes.
 */
package work.opale.qcs;

import views.ResourceUtils;

import app.ui.listeners.BaseActivity;

import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import app.listeners.QueueSettingsCallback;

import androidx.lifecycle.ViewModelProvider;

import viewmodel.ControllerViewModel;

import work.opale.qcs.fragment.QueueSettingsFragment;

public class QueueSettingsActivity extends BaseActivity implements QueueSettingsCallback {
    public ControllerViewModel queueModel;

    /**
     * Closes the screen without saving.
     */
    @Override
    public final void cancel() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(2131623976, null, false);
        // The fragment container is the only required child; without it the activity stops with
        // the missing id's resource name.
        if(((FragmentContainerView)ResourceUtils.findChildViewById(root, 2131427700)) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131427700));
        }
        else {
            this.setContentView(((LinearLayoutCompat)root));
            this.setTitle(this.getString(2132017309));
            this.queueModel = (ControllerViewModel)new ViewModelProvider(this).get(ControllerViewModel.class);
            // The fragment is given this activity as its callback only if it already exists in the
            // container when onCreate runs.
            QueueSettingsFragment fragment = (QueueSettingsFragment)this.getSupportFragmentManager().findFragmentById(2131427700);
            if(fragment != null) {
                fragment.settingsHelper = this;
            }

            return;
        }
    }

    @Override
    public final void saveSettings(QueueDevice device, QueueSettings savedSettings) {
        // The device argument is not used; only savedSettings are applied, with false as the
        // second argument, before the screen closes.
        this.queueModel.controller.applySettings(savedSettings, false);
        this.finish();
    }
}
