package work.opale.qcs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.util.AppHelper;

/**
 * The app's language: the one chosen in the language spinner, else the device's.
 */
public final class AppLanguage {

    /**
     * The saved app language code, or the device language when none was chosen.
     */
    public static String get() {
        String language = AppHelper.prefs != null ? AppHelper.prefs.getString("app_language", null) : null;
        if (language == null) {
            language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        }
        return language;
    }

    /**
     * Saves the language when it changes and returns the context with that language's resources.
     */
    public static Context apply(Context context, String language) {
        if (language == null) {
            return context;
        }
        if (AppHelper.prefs != null && !language.equals(get())) {
            SharedPreferences.Editor editor = AppHelper.prefs.edit();
            editor.putString("app_language", language);
            editor.apply();
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
