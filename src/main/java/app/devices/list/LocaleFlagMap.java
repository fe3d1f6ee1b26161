/*
 * Maps language codes to flag drawables, filled by an instance initializer at construction.
 * LanguageAdapter holds one shared instance and falls back to a default image for any code missing
 * here.
 */
package app.devices.list;

import java.util.HashMap;

import work.opale.qcs.R;

// locale to flag (local resource id) map
public final class LocaleFlagMap extends HashMap<String, Integer> {{
    put("ar", R.drawable.flag_aq);
    // java.util.Locale reports Indonesian by the legacy code "in", so that is the key used.
    put("in", R.drawable.flag_id);
    put("ja", R.drawable.flag_jp);
    put("kk", R.drawable.flag_kz);
    put("ko", R.drawable.flag_kr);
    put("uk", R.drawable.flag_ua);
    put("zh", R.drawable.flag_zh);

    put("az", R.drawable.flag_az);
    put("de", R.drawable.flag_de);
    put("en", R.drawable.flag_gb);
    put("es", R.drawable.flag_es);
    put("fr", R.drawable.flag_fr);
    put("hi", R.drawable.flag_hi);
    put("it", R.drawable.flag_it);
    put("nl", R.drawable.flag_nl);
    put("pl", R.drawable.flag_pl);
    put("pt", R.drawable.flag_pt);
    put("ro", R.drawable.flag_ro);
    put("ru", R.drawable.flag_ru);
    put("tr", R.drawable.flag_tr);
    put("uz", R.drawable.flag_uz);

    put("ka", R.drawable.flag_ka);
}};
