/*
 * ItemViewHolder with an extra container field that its constructor leaves null.
 */
package app.devices.list;

import android.view.View;
import android.widget.LinearLayout;

public final class LayoutViewHolder extends ItemViewHolder {
    public LinearLayout container;

    public LayoutViewHolder(View itemView) {
        super(itemView);
    }
}
