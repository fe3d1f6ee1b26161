/*
 * Holds the views of a DeviceSelectAdapter row. The constructor leaves every field null, and the
 * adapter fills them in when it creates the holder.
 */
package app.devices.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import w0.W_2;

public final class DeviceViewHolder extends W_2 {
    public ConstraintLayout container;
    public TextView titleText, subtitleText;
    public CheckBox checkBox;
    public CardView cardView;
    public ProgressBar progressBar;

    public DeviceViewHolder(View view) {
        super(view);
    }

}
