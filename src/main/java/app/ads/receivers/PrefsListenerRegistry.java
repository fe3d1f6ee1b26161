package app.ads.receivers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ads.config.AdsConfig;
import app.ads.core.AdsServices;

import com.google.android.gms.internal.ads.G7;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Keeps one change listener per preferences file name and a list of registrations saying which
 * keys in which files matter.
 */
public final class PrefsListenerRegistry {
    public final Context context;
    public final HashMap listeners = new HashMap();
    public final ArrayList registrations = new ArrayList();

    public PrefsListenerRegistry(Context context) {
        this.context = context;
    }

    /**
     * Does nothing while the flag is off. Calling it again attaches no second listener for a known
     * file, but it still appends another registration each time.
     */
    public final void registerListeners() {
        if (!((Boolean) AdsConfig.instance.flags.a(G7.aa))) return;
        AdUtil util = AdsServices.instance.util;
        HashMap prefsFileNameMap = AdUtil.parseKeyMap((String) AdsConfig.instance.flags.a(G7.fa));
        for (String prefsFileName : (Set<String>) prefsFileNameMap.keySet()) {
            synchronized (this) {
                if (listeners.containsKey(prefsFileName)) continue;
                // "__default__" selects the app's default preferences file, not a file with that
                // literal name.
                boolean isDefault = Objects.equals(prefsFileName, "__default__");
                SharedPreferences prefs;
                if (isDefault) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(context);
                } else {
                    prefs = context.getSharedPreferences(prefsFileName, 0);
                }
                PrefsChangeListener listener = new PrefsChangeListener(this, prefsFileName);
                // The map holds a strong reference to the listener. SharedPreferences keeps
                // listeners only weakly, so an unreferenced listener could be collected and stop
                // firing.
                listeners.put(prefsFileName, listener);
                prefs.registerOnSharedPreferenceChangeListener(listener);
            }
        }
        addRegistration(new PrefsRegistration(prefsFileNameMap));
    }

    public final synchronized void addRegistration(PrefsRegistration registration) {
        registrations.add(registration);
    }
}
