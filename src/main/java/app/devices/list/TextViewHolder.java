/*
 * ItemViewHolder with three further text fields that its constructor leaves null.
 */
package app.devices.list;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends ItemViewHolder {
    public TextView titleView, subtitleView, valueView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
