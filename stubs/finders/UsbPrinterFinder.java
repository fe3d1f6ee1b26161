// Stand-in for ESC/POS library UsbPrintersConnections.selectFirstConnected: the first attached USB device with a printer interface.
package finders;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import usb.UsbOutputConnection;

public class UsbPrinterFinder {

    public static UsbOutputConnection findUsbOutput(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    return new UsbOutputConnection(usbManager, device);
                }
            }
        }
        return null;
    }
}
