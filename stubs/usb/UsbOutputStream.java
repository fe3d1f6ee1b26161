// Stand-in for ESC/POS library UsbOutputStream: writes to the bulk OUT endpoint of a USB printer's interface.
package usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.OutputStream;

public class UsbOutputStream extends OutputStream {

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;

    public UsbOutputStream(UsbManager usbManager, UsbDevice usbDevice) throws IOException {
        for (int i = 0; i < usbDevice.getInterfaceCount() && endpoint == null; i++) {
            UsbInterface candidate = usbDevice.getInterface(i);
            if (candidate.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) {
                continue;
            }
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint e = candidate.getEndpoint(j);
                if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && e.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbInterface = candidate;
                    endpoint = e;
                    break;
                }
            }
        }
        if (endpoint == null) {
            throw new IOException("Unable to find USB endpoint.");
        }
        connection = usbManager.openDevice(usbDevice);
        if (connection == null) {
            throw new IOException("Unable to open USB connection.");
        }
        connection.claimInterface(usbInterface, true);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        if (connection == null) {
            throw new IOException("USB connection closed.");
        }
        int chunk = Math.max(endpoint.getMaxPacketSize(), 64) * 64;
        while (len > 0) {
            int size = Math.min(len, chunk);
            if (connection.bulkTransfer(endpoint, bytes, off, size, 5000) < 0) {
                throw new IOException("Error during USB bulk transfer.");
            }
            off += size;
            len -= size;
        }
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }
}
