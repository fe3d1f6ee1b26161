/*
 * Passes the chosen popup item's id, and the row position captured at creation, to the activity's
 * onQueueItemAction. It reports the click as handled only when an activity is attached.
 */
package app.devices.list;

import android.view.MenuItem;
import android.widget.PopupMenu;

import work.opale.qcs.RemoteControlActivity;

public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final RemoteControlAdapter owner;
    public final int pos;

    public MenuItemListener(RemoteControlAdapter ad, int pos) {
        owner = ad;
        this.pos = pos;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        RemoteControlActivity a = owner.owner;
        boolean handle = false;
        if (a != null) {
            a.onQueueItemAction(item.getItemId(), pos);
            handle = true;
        }
        return handle;
    }
}
