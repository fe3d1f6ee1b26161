/*
 * Applies the main screen's connection state to its two radios. Type 0 stores the latest device
 * status on the activity. Type 2 reacts to availability by showing a status line and locking the
 * radio of the status's connection type. Any other type checks and focuses the radio for a
 * selected connection type, and onRetry shows the about dialog.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;
import app.misc.AppUtils;
import app.misc.Refreshable;

import work.opale.qcs.MainActivity;
import work.opale.qcs.R;

public final class MainStateObserver implements Observer, Refreshable {
    public final int type;
    public final MainActivity activity;

    public MainStateObserver(MainActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        int flags = MainActivity.DEFAULT_FLAGS;
        AppUtils.showAboutDialog(activity);
    }

    @Override
    public void onChanged(Object obj) {
        ConnectionType lan = ConnectionType.LAN;
        ConnectionType bluetooth = ConnectionType.BLUETOOTH;
        MainActivity activity = this.activity;
        switch (type) {
            case 0:
                // Type 2 reads this field for the address and connection type, so it must be set
                // before an unavailable event arrives.
                activity.status = (DeviceLike) obj;
                return;
            case 2:
                {
                    Boolean available = (Boolean) obj;
                    int flags = MainActivity.DEFAULT_FLAGS;
                    if (!available) {
                        activity.binding.statusText.setText(activity.getString(R.string.connection_status, activity.status.getAddress()));
                        activity.binding.statusText.setVisibility(0);
                        // Lock the radio of the unavailable connection type
                        if (activity.status.getType() == bluetooth) {
                            // Disabling the radio, removing its focusability and unchecking it
                            // together keep it out of both touch and key navigation.
                            activity.binding.bluetoothRadio.setEnabled(false);
                            activity.binding.bluetoothRadio.setFocusable(false);
                            activity.binding.bluetoothRadio.setFocusableInTouchMode(false);
                            activity.binding.bluetoothRadio.setChecked(false);
                        }
                        if (activity.status.getType() == lan) {
                            activity.binding.lanRadio.setEnabled(false);
                            activity.binding.lanRadio.setFocusable(false);
                            activity.binding.lanRadio.setFocusableInTouchMode(false);
                            activity.binding.lanRadio.setChecked(false);
                        }
                    } else {
                        // When the connection is available, only the status line is hidden; radios
                        // locked earlier stay disabled.
                        activity.binding.statusText.setVisibility(8);
                    }
                    return;
                }
            default:
                {
                    ConnectionType selected = (ConnectionType) obj;
                    // The locked radio of an unavailable type stays unchecked: checking it would
                    // reach the group's listener, which sets the type again, without end.
                    if (!(selected == bluetooth ? activity.binding.bluetoothRadio : activity.binding.lanRadio).isEnabled()) {
                        return;
                    }
                    if (selected == bluetooth) {
                        activity.binding.bluetoothRadio.setChecked(true);
                        // Focus is requested through a posted FocusRunnable, so it runs after the
                        // current check change has been handled.
                        activity.binding.bluetoothRadio.post(new FocusRunnable(activity, 0));
                    }
                    if (selected == lan) {
                        activity.binding.lanRadio.setChecked(true);
                        // FocusRunnable type 1 focuses the LAN radio; the Bluetooth view only
                        // supplies the UI thread queue for the post.
                        activity.binding.bluetoothRadio.post(new FocusRunnable(activity, 1));
                    } else {
                        int flags = MainActivity.DEFAULT_FLAGS;
                    }
                    return;
                }
        }
    }
}
