/*
 * Holds the views of a DeviceGroupAdapter row, which the adapter assigns after construction.
 * checkContainer is refilled with per-counter checkboxes on every bind.
 */
package app.devices.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import w0.W_2;

public final class GroupViewHolder extends W_2 {
    public ConstraintLayout container;
    public TextView titleText, detailText, valueText;
    public LinearLayout checkContainer;
    public CheckBox checkBox;

    public GroupViewHolder(View v) {
        super(v);
    }
}
