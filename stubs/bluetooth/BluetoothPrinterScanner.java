// Stand-in for ESC/POS library BluetoothPrintersConnections: lists the paired Bluetooth devices as printer connections.
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

@SuppressLint("MissingPermission")
public class BluetoothPrinterScanner {

    /** Null when there is no adapter or it is off. */
    public BluetoothPrinterLink[] listPrinters() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded == null) {
            return null;
        }
        BluetoothPrinterLink[] printers = new BluetoothPrinterLink[bonded.size()];
        int i = 0;
        for (BluetoothDevice device : bonded) {
            printers[i++] = new BluetoothPrinterLink(device);
        }
        return printers;
    }
}
