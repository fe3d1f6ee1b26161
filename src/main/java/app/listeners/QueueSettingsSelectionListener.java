/*
 * Handles the queue settings spinners, with the choice made by id: 0 sets the digit count, 1 the
 * font, 2 the sound, and any other value the speech language. The language branch stores the
 * locale and moves the adapter's highlighted index. When the position actually changes, it also
 * refills the text-before field with a string resource resolved in the chosen locale. That text is
 * empty for languages outside a fixed list, and the text-after field is cleared.
 */
package app.listeners;

import app.devices.list.SelectionAdapter;

import app.misc.AppUtils;
import app.misc.TextToSpeechManager;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import work.opale.qcs.fragment.QueueSettingsFragment;

public final class QueueSettingsSelectionListener implements AdapterView.OnItemSelectedListener {

    public final QueueSettingsFragment fragment;
    public final int id;

    public QueueSettingsSelectionListener(final QueueSettingsFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch(this.id) {
            case 0:
                Integer value = (Integer) fragment.integerAdapter.getItem(position);

                // A null item keeps the previous digit count, but the views are still refreshed.
                if (value != null) {
                    fragment.settings.digitsCount = value;
                }
                fragment.refreshViews();
                break;
            case 1:
                // The position is narrowed to a byte, so any position above 127 would wrap; for
                // example, 130 becomes -126.
                fragment.settings.fontId = (byte) position;
                fragment.refreshViews();
                break;
            case 2:
                fragment.settings.soundId = (byte) position;
                break;
            default:
                // The locale is taken from the spinner's current item, not looked up by the
                // position parameter.
                Locale defaultLocale = (Locale) fragment.binding.languageSpinner.getSelectedItem();
                if (defaultLocale != null) {
                    fragment.settings.textToSpeechLanguage = defaultLocale.toString();
                    SelectionAdapter languageAdapter = fragment.languageAdapter;
                    // notifyDataSetChanged runs only when the highlighted index actually moves.
                    if (languageAdapter.selectedIndex != position) {
                        languageAdapter.selectedIndex = position;
                        languageAdapter.notifyDataSetChanged();
                    }

                    // Reselecting the same position keeps the user's text; only a new position
                    // overwrites both text fields.
                    if (fragment.selectedPosition != position) {
                        fragment.selectedPosition = position;

                        TextView textBeforeField = fragment.binding.textBeforeField;
                        TextToSpeechManager ttsManager = fragment.ttsManager;
                        // These are three-letter ISO 639-2 codes, matched against getISO3Language;
                        // a French locale gives "fra" and matches, while Japanese gives "jpn", so
                        // the text stays empty.
                        Object[] languages = {"ara", "eng", "fra", "spa", "por", "deu", "ita"};
                        ArrayList list = new ArrayList<>(7);
                        for (int i = 0; i < 7; i++) {
                            Object language = languages[i];
                            Objects.requireNonNull(language);
                            list.add(language);
                        }
                        // The localized default text is only used for the listed languages
                        String text;
                        if (!Collections.unmodifiableList(list).contains(defaultLocale.getISO3Language())) {
                            text = "";
                        } else {
                            Context context = ttsManager.app;
                            AtomicLong idCounter = AppUtils.idCounter;
                            // A copy of the current configuration with the locale swapped lets
                            // getText resolve the string in the chosen language without changing
                            // the app's own locale.
                            Configuration configuration = new Configuration(context.getResources().getConfiguration());
                            configuration.setLocale(defaultLocale);
                            text = context.createConfigurationContext(configuration).getText(2132017524).toString();
                        }
                        textBeforeField.setText(text);
                        // The after-text is cleared whenever the before-text is replaced, so the
                        // two fields stay consistent for the new language.
                        fragment.binding.textAfterField.setText("");
                    }
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        switch(this.id) {
            default:
        }
    }

    private void ignoreAdapter(AdapterView<?> parent) {

    }

    private void ignoreAdapterSelect(AdapterView<?> parent) {

    }

    private void ignoreAdapterChange(AdapterView<?> parent) {

    }

    private void ignoreAdapterReset(AdapterView<?> parent) {

    }

}
