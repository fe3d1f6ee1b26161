/*
 * Keeps the print turn number, seeded from the saved "print_turn" preference with 1 as the
 * default, and saves each new value before publishing it to the holder.
 */
package viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.B_2;

import com.google.android.gms.internal.ads.Kd;

import app.util.AppHelper;

import callback.Callback;

public class PrintTurnViewModel extends AndroidViewModel {

    public final B_2 turn = new B_2(AppHelper.prefs.getInt("print_turn", 1));

    public Kd ad;
    public final Callback settings;

    public boolean turnInProgress = false;

    public PrintTurnViewModel(Application application) {
        super(application);
        settings = new Callback(application);
    }

    public final int getTurn(){
        // A null result is returned as 0 so the cast to int cannot fail on unboxing.
        return turn.d() != null ? (int) turn.d() : 0;
    }

    public final void setTurn(int turn){

        SharedPreferences.Editor editor = AppHelper.prefs.edit();
        editor.putInt("print_turn", turn);
        // apply() updates the preferences in memory at once and writes to disk in the background.
        editor.apply();

        this.turn.j((Integer) turn);
    }

}
