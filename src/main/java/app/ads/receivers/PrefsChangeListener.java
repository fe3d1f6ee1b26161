package app.ads.receivers;

import android.content.SharedPreferences;

import app.ads.core.AdsServices;

import java.util.ArrayList;
import java.util.Set;

/**
 * Watches one preferences file. A change to a key that any registration lists under this file name
 * triggers the callback once per matching registration.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PrefsListenerRegistry registry;
    public final String prefsName;

    public PrefsChangeListener(PrefsListenerRegistry registry, String prefsName) {
        this.registry = registry;
        this.prefsName = prefsName;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Takes the registry's monitor, which addRegistration also holds, so the list cannot
        // change during the loop.
        synchronized (registry) {
            for (PrefsRegistration registration : (ArrayList<PrefsRegistration>) registry.registrations)
                if (registration.keys.containsKey(prefsName) && ((Set) registration.keys.get(prefsName)).contains(key))
                    AdsServices.instance.appState.d().e(false);
        }
    }
}
