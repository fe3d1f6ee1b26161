package clicks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.device.connection.QueueDevice;
import app.devices.list.DeviceGroupAdapter;
import app.devices.list.DeviceSelectAdapter;
import app.devices.list.DeviceViewHolder;
import app.devices.list.GroupViewHolder;

import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.MainActivity;
import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.fragment.PrintFragment;

/**
 * Click handler; kind picks the owner: 1 MainActivity snackbar action (enable the connection, then
 * open the screen), 2 a controlled-devices row, 3 a devices-select row, 4 the no-printer dialog's
 * add button.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ItemClickListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                // Asks to enable the selected connection; the screen opens once it is enabled.
                MainActivity activity = (MainActivity) owner;
                activity.status.open((Class) extra);
                return;
            }
            case 2: {
                // A display row toggles its selection, as its checkbox would.
                DeviceGroupAdapter adapter = (DeviceGroupAdapter) owner;
                ControlledDevicesActivity activity = adapter.primaryActivity;
                int position = ((GroupViewHolder) extra).f();
                // Ignored while the list (the row's parent) is disabled.
                if (activity != null && ((View) v.getParent()).isEnabled() && position >= 0
                        && position < adapter.items.size()) {
                    QueueDevice device = adapter.items.get(position);
                    if ("display".equals(device.type)) {
                        device.selected ^= true;
                        activity.controlledDevicesViewModel.controller.manager.notifyChanged();
                    }
                }
                return;
            }
            case 3: {
                // The position travels in the view's tag; the activity's onClick reads it.
                DeviceSelectAdapter adapter = (DeviceSelectAdapter) owner;
                v.setTag(((DeviceViewHolder) extra).f());
                if (adapter.activity != null) {
                    adapter.activity.onClick(v);
                }
                return;
            }
            default: {
                PrintFragment fragment = (PrintFragment) owner;
                ((Dialog) extra).dismiss();
                fragment.activity.startActivity(new Intent(fragment.activity, PrinterAddActivity.class));
                return;
            }
        }
    }
}
