package work.opale.qcs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.Locale;

import app.devices.list.LanguageAdapter;
import app.misc.LanguageSelectionListener;

/**
 * The app-language picker: lists R.array.locales with their flags, starts on the current app
 * language and applies a new choice through LanguageSelectionListener.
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
        String current = android.support.v4.media.session.b_2.y();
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
