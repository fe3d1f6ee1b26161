/*
 * Saves a compound button's checked state to a boolean in AppHelper.prefs as soon as it changes,
 * the key being chosen by the code passed at construction.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.util.AppHelper;

/** Checked state listeners */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects pro_version, 1 logo, 2 intro and 3 date printing; every other value, negative ones
     * included, writes print_outro_enabled.
     */
    public final int code;
    
    public CheckedChangeListener(int code) {
        this.code = code;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (code) {
            case 0: {
                SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("pro_version", isChecked);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the listener does not block the UI thread.
                prefsEditor.apply();
                break;
            }
            case 1: {
                SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_logo_enabled", isChecked);
                prefsEditor.apply();
                break;
            }
            case 2: {
                SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_intro_enabled", isChecked);
                prefsEditor.apply();
                break;
            }
            case 3: {
                SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_date_enabled", isChecked);
                prefsEditor.apply();
                break;
            }
            default: {
                SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_outro_enabled", isChecked);
                prefsEditor.apply();
                break;
            }
        }
    }
}
