package handler;

import android.widget.RadioButton;

import androidx.lifecycle.Observer;

import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;
import app.misc.AppUtils;
import app.misc.Refreshable;

import work.opale.qcs.tv.TvMainActivity;

/**
 * Observer of the TV start screen (the TV twin of MainStateObserver); kind 0 stores the selected
 * connection, 1 handles its availability, 2 the selected connection type. As a Refreshable (kind
 * 3) it shows the about dialog after an app update.
 */
public final class ActivityObserver implements Observer, Refreshable {
    public final int kind;
    public final TvMainActivity activity;

    public ActivityObserver(TvMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        AppUtils.showAboutDialog(activity);
    }

    @Override
    public final void onChanged(Object obj) {
        TvMainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.connectionChecker = (DeviceLike) obj;
                return;
            case 1: {
                // An unavailable connection type gets its radio locked and unchecked.
                if (!(Boolean) obj) {
                    RadioButton radio = activity.connectionChecker.getType() == ConnectionType.BLUETOOTH
                            ? (RadioButton) activity.binding.bluetoothButton
                            : (RadioButton) activity.binding.lanButton;
                    radio.setEnabled(false);
                    radio.setFocusable(false);
                    radio.setChecked(false);
                }
                return;
            }
            default: {
                ConnectionType selected = (ConnectionType) obj;
                // As on MainStateObserver: the locked radio of an unavailable type stays unchecked.
                if (!(selected == ConnectionType.BLUETOOTH ? activity.binding.bluetoothButton : activity.binding.lanButton).isEnabled()) {
                    return;
                }
                if (selected == ConnectionType.BLUETOOTH) {
                    ((RadioButton) activity.binding.bluetoothButton).setChecked(true);
                } else if (selected == ConnectionType.LAN) {
                    ((RadioButton) activity.binding.lanButton).setChecked(true);
                }
                return;
            }
        }
    }
}
