/*
 * Reacts to LiveData changes on the controlled-devices screen, with one behaviour per type given
 * at construction. Type 0 receives the device list, type 1 a readiness Boolean and any other type
 * an active-device count, and each one updates the adapter or the binding's views.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.device.connection.QueueDevice;
import sorting.ItemComparator;
import work.opale.qcs.ControlledDevicesActivity;

/** LiveData observers for ControlledDevicesActivity. */
public final class ControlledDevicesObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final ControlledDevicesActivity activity;

    public ControlledDevicesObserver(ControlledDevicesActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        switch (type) {
            case 0: {
                // The list is handed to the adapter and then sorted in place, so the adapter holds
                // the sorted order; the list must therefore be mutable.
                List<QueueDevice> devices = (List) result;

                activity.adapter.items = devices;
                Collections.sort(devices, new ItemComparator(2));
                activity.adapter.a.b();

                // Show the no_device placeholder when the list is empty
                ((TextView) activity.binding.fourth).setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                // result must be non-null, since unboxing a null Boolean throws; when not ready,
                // the second view shows and both buttons and the list are disabled.
                Boolean ready = (Boolean) result;
                ((TextView) activity.binding.second).setVisibility(ready ? View.GONE : View.VISIBLE);
                ((Button) activity.binding.third).setEnabled(ready);
                ((Button) activity.binding.sixth).setEnabled(ready);
                ((RecyclerView) activity.binding.fifth).setEnabled(ready);
                break;
            }
            default: {
                Integer activecount = (Integer) result;
                // The count matters only while counterButton is enabled; a count of 0 then
                // disables the third button and a count of 2 enables it.
                if (activity.counterButton.isEnabled()) { // while ready: the remote button needs at least one active device
                    ((Button) activity.binding.third).setEnabled(activecount > 0);
                }
                break;
            }
        }
    }
}
