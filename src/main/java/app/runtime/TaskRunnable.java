package app.runtime;

import android.os.SystemClock;
import android.util.Log;

import app.device.connection.Connection;
import app.device.connection.ManagerEventTask;
import app.device.connection.QueueDevice;

import work.opale.qcs.core.command.Command;
import work.opale.qcs.core.command.Commands;

/**
 * Kind 10: the read loop of one connection. Each command read refreshes the peer's last activity
 * and goes to the manager's command listeners; the end of the stream or an error stops the
 * connection and reports it as failed.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 10) {
            return;
        }
        Connection connection = (Connection) target;
        QueueDevice device = connection.device;
        try {
            while (true) {
                Command command = Commands.readCommand(device.inputStream);
                connection.lastActivityTime = SystemClock.elapsedRealtime();
                if (command != null) {
                    connection.manager.handler.post(new ManagerEventTask(connection.manager, device, command, 0));
                }
            }
        } catch (Throwable e) {
            Log.d("Connection", "read loop ended: " + e.getMessage());
        }
        connection.timer.cancel();
        connection.executor.shutdown();
        connection.manager.onConnectionFailed(device);
    }
}
