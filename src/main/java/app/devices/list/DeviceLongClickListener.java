/*
 * Forwards a long press on a device card to the adapter's otherActivity. It first tags the view
 * with the row index.
 */
package app.devices.list;

import android.view.View;

public final class DeviceLongClickListener implements View.OnLongClickListener {
    public final DeviceSelectAdapter owner;
    public final DeviceViewHolder holder;

    public DeviceLongClickListener(DeviceSelectAdapter owner, DeviceViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.f();
        v.setTag(position);
        View.OnLongClickListener dialogListener = owner.otherActivity;
        // With no activity attached, the press is not consumed.
        return dialogListener != null && dialogListener.onLongClick(v);
    }
}
