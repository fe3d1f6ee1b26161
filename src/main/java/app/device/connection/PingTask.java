/*
 * TimerTask that Connection runs every 10 seconds. It sends a ping through the connection, then
 * compares the time since the connection's last activity against a 15-second limit, disconnecting
 * the device when the limit is passed.
 */
package app.device.connection;

import android.os.SystemClock;
import android.util.Log;

import app.protocol.ProtocolVersion;

import java.util.TimerTask;

import work.opale.qcs.core.command.SimpleCommand;

public final class PingTask extends TimerTask {
    public final Connection connection;
    public final QueueDevice device;

    public PingTask(Connection connection, QueueDevice device) {
        super();
        this.connection = connection;
        this.device = device;
    }

    public final void run() {
        SimpleCommand command = new SimpleCommand("ping");
        Connection connection = this.connection;
        // The ping goes through Connection.send, so on a gone device it takes the manager's
        // failure path instead of being written.
        connection.send(command, null);
        ProtocolVersion version = this.device.version;
        // Only newer protocol versions are checked for a response timeout
        if (version != null && version.code > 13) {
            long now = SystemClock.elapsedRealtime();
            long diff = now - connection.lastActivityTime;
            // Example: activity stamped at 0 and never updated; the 10 s run sees 10000 and
            // passes, the 20 s run sees 20000 > 15000 and disconnects.
            if (diff > 15000L) {
                Log.e("Connection", "Connection timeout: " + diff + " ms");
                connection.device.disconnect();
            }
        }
    }
}
