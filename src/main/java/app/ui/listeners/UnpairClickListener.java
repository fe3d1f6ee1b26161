/*
 * Confirms the unpairing of a LAN device. The UID is removed from the saved paired list. If a
 * connection with that name exists, an unpair command is sent to it, with an UnpairTask that
 * disconnects by the same UID. Both modes do the same work and differ only in the mode passed to
 * UnpairTask.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.counter.CounterController;
import app.counter.CounterHolder;
import app.device.connection.Connection;
import app.util.AppHelper;
import work.opale.qcs.core.command.SimpleCommand;

public final class UnpairClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final String uid;

    public UnpairClickListener(String UID, int mode) {
        this.mode = mode;
        this.uid = UID;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String uid = this.uid;

        switch (mode) {
            case 0: {
                // The saved pairing is removed before any lookup, so it is gone even when no
                // connection is found and no command is sent.
                AppHelper.removeLanPairedDevice(uid);

                CounterController manager = CounterHolder.counters;
                Connection conn = manager.findConnectionByName(uid);

                if (conn != null) {
                    SimpleCommand cmd = new SimpleCommand("unpair");

                    UnpairTask task = new UnpairTask(manager, uid, 0);
                    manager.send(cmd, conn.device, task);
                }
                return;
            }

            default: {
                AppHelper.removeLanPairedDevice(uid);

                CounterController manager = CounterHolder.counters;
                Connection conn = manager.findConnectionByName(uid);

                if (conn != null) {
                    SimpleCommand cmd = new SimpleCommand("unpair");
                    UnpairTask task = new UnpairTask(manager, uid, 1);
                    manager.send(cmd, conn.device, task);
                }
                return;
            }
        }
    }
}
