// Stand-in for ESC/POS library DeviceConnection: a printer connection that gathers bytes and sends them to its output stream.
package com.google.android.gms.internal.ads;

import connection.ConnectionException;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public abstract class Kd {

    /** The connection's OutputStream, null while disconnected. */
    public Object a;
    /** The bytes waiting to be sent (byte[]). */
    public Object b = new byte[0];
    /** The socket under the stream, if any; closed with it. */
    protected Closeable socket;

    /** The int of the merged class; printer connections do not use it. */
    public Kd(int kind) {
    }

    /** Connects; returns at once when already connected. */
    public abstract Kd e();

    /** Drops the pending bytes and closes the stream and its socket. */
    public Kd g() {
        b = new byte[0];
        if (l()) {
            try {
                ((OutputStream) a).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            a = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        return this;
    }

    public boolean l() {
        return a != null;
    }

    /** Adds bytes to the pending ones. */
    public void write(byte[] bytes) {
        byte[] pending = (byte[]) b;
        byte[] all = new byte[pending.length + bytes.length];
        System.arraycopy(pending, 0, all, 0, pending.length);
        System.arraycopy(bytes, 0, all, pending.length, bytes.length);
        b = all;
    }

    public void n() throws ConnectionException {
        o(0);
    }

    /** Sends the pending bytes, then waits addWaitingTime ms plus 1 ms per 16 bytes. */
    public void o(int addWaitingTime) throws ConnectionException {
        if (!l()) {
            throw new ConnectionException("Unable to send data to device.");
        }
        byte[] bytes = (byte[]) b;
        b = new byte[0];
        try {
            ((OutputStream) a).write(bytes);
            ((OutputStream) a).flush();
            int wait = addWaitingTime + bytes.length / 16;
            if (wait > 0) {
                Thread.sleep(wait);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            throw new ConnectionException(e.getMessage());
        }
    }

    /** Throws a ConnectionException from e(), which declares none. */
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException fail(String message) throws T {
        throw (T) new ConnectionException(message);
    }
}
