/*
 * Sends buffered bytes to a USB device through a UsbOutputStream. e() puts the stream in a and
 * empties b; o() writes b to the stream, then empties it; g() empties b and closes and clears a.
 * n() is o(0), and both need e() to have opened a stream first.
 */
package usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.google.android.gms.internal.ads.Kd;

import connection.ConnectionException;

import java.io.IOException;
import java.io.OutputStream;

public final class UsbOutputConnection extends Kd {

    public final UsbManager usbManager;
    public final UsbDevice usbDevice;

    public UsbOutputConnection(UsbManager usbManager, UsbDevice usbDevice) {
        super(3);
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    @Override
    public Kd e() {
        // When l() is true the current stream is kept, so calling e() again does not open a second
        // one.
        if (l()) {
            return this;
        }
        try {
            UsbOutputStream usbConnection = new UsbOutputStream(usbManager, usbDevice);
            a = usbConnection;
            b = new byte[0];
        } catch (IOException e) {
            // e() declares no checked exception, so the failure goes out as a ConnectionException
            // through sneakyThrow.
            a = null;
            e.printStackTrace();
            throw sneakyThrow(new ConnectionException("Unable to connect to USB device."));
        }
        return this;
    }

    @Override
    public Kd g() {
        // b is emptied before the l() check, so pending bytes are dropped even when no stream is
        // open.
        b = new byte[0];
        if (l()) {
            try {
                ((OutputStream) a).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            a = null;
        }
        return this;
    }

    @Override
    public void n() throws ConnectionException {
        this.o(0);
    }

    @Override
    public void o(int ignored) throws ConnectionException {
        try {
            ((OutputStream) a).write((byte[]) b);
            // b is cleared only after a successful write. After an IOException it keeps the bytes,
            // so a later o() sends them again.
            b = new byte[0];
        } catch (IOException e) {
            e.printStackTrace();
            throw new ConnectionException(e.getMessage());
        }
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
