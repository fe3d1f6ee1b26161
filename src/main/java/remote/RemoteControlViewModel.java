package remote;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import bluetooth.BluetoothPrinterLink;

import printing.PrinterSize;

import work.opale.qcs.PrinterAddActivity;

/**
 * Kind 3 observes the Bluetooth printer picked on the add-printer screen: it names the printer
 * after the device and revalidates the form. bitmapToHexString writes a logo for the img tag.
 */
public final class RemoteControlViewModel implements Observer {

    public final Object target;

    public RemoteControlViewModel(Object target, int kind) {
        this.target = target;
    }

    /** The GS v 0 raster bytes of the bitmap at the printer's size, as hexadecimal text. */
    public static String bitmapToHexString(PrinterSize printerSize, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : printerSize.bitmapToBytes(bitmap)) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onChanged(Object value) {
        PrinterAddActivity activity = (PrinterAddActivity) target;
        if (value != null) {
            activity.binding.name.setText(((BluetoothPrinterLink) value).device.getName());
        }
        activity.validateInput();
    }
}
