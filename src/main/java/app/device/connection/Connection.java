/*
 * Runs the link to one device. A command is first announced on the manager's main-thread handler,
 * then written by a SendCommandTask on a single-thread executor, so writes to the device keep
 * their call order. start launches a TaskRunnable thread, stamps the activity time and schedules a
 * PingTask every 10 seconds after a first 10-second delay.
 */
package app.device.connection;

import app.runtime.TaskRunnable;

import android.os.SystemClock;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import work.opale.qcs.core.command.Command;

public final class Connection {
    public final ExecutorService executor;
    public final PingTask pingTask;
    public final QueueDevice device;
    public final DeviceManager manager;
    public final Timer timer;
    /**
     * Elapsed-realtime milliseconds of the last recorded activity; PingTask disconnects the device
     * when now minus this exceeds 15000.
     */
    public long lastActivityTime;

    public Connection(QueueDevice device, DeviceManager manager) {
        this.executor = Executors.newSingleThreadExecutor();

        this.device = device;
        this.manager = manager;
        this.timer = new Timer("ping-timer");
        this.pingTask = new PingTask(this, device);
    }

    public final void send(Command message, Runnable callback) {
        DeviceManager manager = this.manager;
        manager.handler.post(new ManagerNotifyTask(manager, message, this.device, 5));

        // The notify task is posted before this check, so listeners see the attempt even when the
        // device is gone and the failure path runs.
        if (!this.device.isConnected()) {
            manager.onConnectionFailed(this.device);
            return;
        }

        String serialized = message.toString();
        // After the executor is shut down, the command is dropped and the callback never runs.
        if (!this.executor.isShutdown()) {
            this.executor.execute(new SendCommandTask(this, serialized, message, callback));
        }
    }

    public final void start() {
        new Thread(new TaskRunnable(this, 10)).start();
        this.lastActivityTime = SystemClock.elapsedRealtime();
        // The first ping fires 10 s after start, so with no activity update the first timeout
        // check sees 10000 ms and passes.
        this.timer.schedule(this.pingTask, 10000L, 10000L);
    }
}
