/*
 * Reflects the listener screen's view model state in its views, choosing the reaction by type.
 * Type 0 handles the device path, 1 the counter name and state, 2 the transport's availability, 3
 * the listening flag and 4 a connected device. Any other type shows a device event as a message.
 * Path and counter data are also copied into the options dialog's inputs, so the dialog opens with
 * the current values. Availability starts or stops listening, and a connection moves on to the
 * single or multi-counter display and finishes this screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import app.device.connection.CounterData;
import app.device.connection.QueueDevice;
import app.counter.CounterHolder;

import work.opale.qcs.DisplayActivity;
import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.MultiDisplayActivity;
import work.opale.qcs.R;

public final class ListenerStateObserver implements Observer {
    public final int type;
    public final DisplayListenerActivity activity;

    public ListenerStateObserver(DisplayListenerActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int gone = 8;
        DisplayListenerActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    String path = (String) obj;
                    activity.binding.pathText.setText(activity.getString(R.string.current_path, path));
                    ((EditText) activity.optionsBinding.deviceNameInput).setText(path);
                    return;
                }
            case 1:
                {
                    CounterData data = (CounterData) obj;
                    activity.binding.nameText.setText(activity.getString(R.string.device_name, data.name));
                    boolean displayed = data.displayed;
                    // The same flag picks the enabled or disabled word for the state line and sets
                    // the options switch.
                    String state = activity.getString(displayed ? R.string.enabled : R.string.disabled);
                    activity.binding.stateText.setText(activity.getString(R.string.device_state, state));
                    ((EditText) activity.optionsBinding.counterNameInput).setText(data.name);
                    ((SwitchCompat) activity.optionsBinding.displayedSwitch).setChecked(displayed);
                    return;
                }
            case 2:
                {
                    Boolean available = (Boolean) obj;
                    // When available, the message is one fixed string; otherwise it is a string
                    // formatted with the transport address.
                    activity.binding.messageText.setText(available.booleanValue() ? activity.getString(2132017639) : activity.getString(2132017557, activity.transport.getAddress()));
                    activity.binding.hint.setVisibility(available.booleanValue() ? 8 : 0);
                    // Invisible (4) keeps the path label's space in the layout while it is hidden,
                    // unlike gone (8) used for the hint.
                    activity.binding.pathLabel.setVisibility(available.booleanValue() ? 4 : 0);
                    // The transport button shows only while the transport reports itself selected.
                    activity.binding.transportButton.setVisibility(activity.transport.isSelected() ? 0 : 8);
                    if (available) {
                        // Becoming available starts listening right away.
                        activity.viewModel.startListening();
                    } else {
                        activity.binding.hint.setText(activity.getString(2132017644, activity.transport.getAddress()));
                        activity.binding.progressView.setVisibility(8);
                        activity.binding.retryView.setVisibility(8);
                        // An unavailable transport hides the progress and retry views and stops
                        // the controller's listening.
                        activity.viewModel.displayController.stopListening();
                    }
                    return;
                }
            case 3:
                {
                    Boolean listening = (Boolean) obj;
                    // Boolean.TRUE.equals treats a null connected value as false.
                    boolean connected = Boolean.TRUE.equals(activity.viewModel.displayController.connected.getValue());
                    if (listening) {
                        activity.binding.messageText.setText(2132017639);
                    } else {
                        activity.binding.messageText.setText(connected ? activity.getString(2132017510) : activity.getString(2132017557, activity.transport.getAddress()));
                    }
                    activity.binding.progressView.setVisibility(listening.booleanValue() ? 0 : 8);
                    // Retry shows only when the screen is connected and not listening. For
                    // example, connected true and listening false gives visible (0); every other
                    // pair gives gone.
                    activity.binding.retryView.setVisibility(connected && !listening.booleanValue() ? 0 : gone);
                    return;
                }
            case 4:
                {
                    QueueDevice device = (QueueDevice) obj;
                    activity.binding.messageText.setText(activity.getString(2132017265, device.getName()));
                    activity.binding.messageText.setVisibility(0);
                    activity.binding.progressView.setVisibility(8);
                    // The target screen follows the counters' display name: display_multi_counters
                    // opens MultiDisplayActivity and any other value opens DisplayActivity.
                    Class target = "display_multi_counters".equals(CounterHolder.counters.getDisplayName()) ? MultiDisplayActivity.class
                            : DisplayActivity.class;
                    activity.startActivity(new Intent(activity, target));
                    // Finishing removes this screen, so back does not return to the listener once
                    // a display is open.
                    activity.finish();
                    return;
                }
            default:
                {
                    QueueDevice device = (QueueDevice) obj;
                    // Any other type only shows the device's name in a message and does not change
                    // screens.
                    activity.binding.messageText.setVisibility(0);
                    activity.binding.messageText.setText(activity.getString(2132017270, device.getName()));
                    return;
                }
        }
    }
}
