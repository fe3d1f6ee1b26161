/*
 * Runs on the connection's single-thread executor and writes one serialized command to the
 * device's output stream with writeUTF, then flushes. On failure it logs and posts a kind-1
 * ManagerEventTask, so DeviceListeners get onError. In both cases it then posts a type-4 notice
 * and runs the callback on the executor thread.
 */
package app.device.connection;

import android.util.Log;

import java.io.DataOutputStream;

import work.opale.qcs.core.command.Command;

public final class SendCommandTask implements Runnable {
    public final Connection connection;
    public final String message;
    public final Command command;
    public final Runnable callback;

    public SendCommandTask(Connection connection, String message, Command command, Runnable callback) {
        this.connection = connection;
        this.message = message;
        this.command = command;
        this.callback = callback;
    }

    public final void run() {
        String message = this.message;
        Command command = this.command;
        Connection connection = this.connection;
        DeviceManager manager = connection.manager;
        QueueDevice device = connection.device;

        try {
            // writeUTF writes a two-byte length first, so an encoded message over 65535 bytes
            // throws UTFDataFormatException and takes the catch path.
            DataOutputStream dos = new DataOutputStream(device.outputStream);
            dos.writeUTF(message);
            dos.flush();
        } catch (Exception e) {
            Log.e("Connection", "sendCommand: Error : " + e.getMessage() + "  command:" + command + " device:" + device);

            // The error reaches listeners through the main-thread handler rather than on this
            // executor thread.
            manager.handler.post(new ManagerEventTask(manager, device, e, 1));
        }

        manager.handler.post(new ManagerNotifyTask(manager, command, device, 4));

        // The callback runs after both success and failure, so it cannot tell whether the write
        // went through.
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
