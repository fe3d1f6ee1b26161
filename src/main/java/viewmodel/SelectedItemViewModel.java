/*
 * Holds the selected Bluetooth printer link, which starts empty, next to a callback object built
 * from the application and a settable ad field.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.B_2;

import com.google.android.gms.internal.ads.Kd;

import callback.Callback;

import bluetooth.BluetoothPrinterLink;

public class SelectedItemViewModel extends AndroidViewModel {

    public final B_2 selected = new B_2(null);

    public final Callback repository;

    public Kd ad;

    public SelectedItemViewModel(Application app) {
        super(app);
        this.repository = new Callback(app);
    }

    public final BluetoothPrinterLink getSelected(){
        // The stored value is cast to a printer link; an empty holder yields null.
        return (BluetoothPrinterLink) (selected.d() != null ? selected.d() : null);
    }


}
