package work.opale.qcs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Locale;

import app.devices.list.LanguageAdapter;
import app.misc.LanguageSelectionListener;
import work.opale.qcs.R;

/**
 * The app-language picker, the action view of the menu's item_language: lists R.array.locales with
 * their flags, starts on the language the app is shown in and applies a user's new choice through
 * LanguageSelectionListener.
 */
public class MenuLanguagesSpinner extends Spinner {
    public static final int DEFAULT_FLAGS = 0;

    public MenuLanguagesSpinner(Context context) {
        super(context);
        init(context);
    }

    public MenuLanguagesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LanguageAdapter adapter = new LanguageAdapter(context);
        setAdapter(adapter);
        String current = AppLanguage.get();
        // A language without a row (e.g. the device's Swedish) shows the default strings: English.
        if (!Arrays.asList(getResources().getStringArray(R.array.locales)).contains(current)) {
            current = "en";
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Locale) adapter.getItem(i)).getLanguage().equals(current)) {
                adapter.selected = i;
                setSelection(i);
                break;
            }
        }
        setOnItemSelectedListener(new LanguageSelectionListener(this, context, adapter));
    }
}
