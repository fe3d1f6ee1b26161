/*
 * Handles the queue settings switches, with id choosing which boolean on the fragment's settings
 * the switch writes: 0 for zeros display, 1 for sound, 2 for text-to-speech, and any other value
 * for blinking. Every branch then calls refreshViews so the screen reflects the new value at once.
 */
package app.listeners;

import android.widget.CompoundButton;

import work.opale.qcs.fragment.QueueSettingsFragment;

public final class QueueSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final QueueSettingsFragment fragment;
    public final int id;

    public QueueSettingsCheckListener(final QueueSettingsFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (id) {
            case 0:
                fragment.settings.displayZeros = isChecked;
                fragment.refreshViews();
                break;

            case 1:
                fragment.settings.soundEnabled = isChecked;
                fragment.refreshViews();
                break;

            case 2:
                fragment.settings.textToSpeechEnabled = isChecked;
                fragment.refreshViews();
                break;

            default:
                // Any id other than 0, 1 or 2 lands here.
                fragment.settings.blinkEnabled = isChecked;
                fragment.refreshViews();
                break;
        }
    }
}
