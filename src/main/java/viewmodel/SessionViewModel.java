/*
 * Holds a value that starts empty, a printer config for the session and a callback object built
 * from the application; nothing in this class changes them.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.B_2;

import com.google.android.gms.internal.ads.Kd;

import printer.PrinterConfig;

import callback.Callback;

public class SessionViewModel extends AndroidViewModel {


    public final B_2 value = new B_2(null);

    public PrinterConfig session;

    public final Callback repository;

    public Kd ad;

    public SessionViewModel(Application app) {
        super(app);
        this.repository = new Callback(app);
    }



}
