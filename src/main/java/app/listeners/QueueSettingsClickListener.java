/*
 * Handles the queue settings buttons, with the choice made by id. Ids 0 and 1 open a confirm
 * dialog. Id 2 resets the settings, id 3 saves them to the host and id 4 cancels. Any other id
 * previews the spoken announcement in the selected language, then restores the language stored in
 * the previous settings.
 */
package app.listeners;

import app.device.connection.QueueSettings;

import app.misc.TextToSpeechManager;

import app.ui.listeners.BaseActivity;

import android.view.View;

import dialog.MessageDialog;

import ads.ColorConfirmCallback;

import java.util.Locale;

import app.util.AppHelper;

import work.opale.qcs.R;
import work.opale.qcs.fragment.QueueSettingsFragment;

public final class QueueSettingsClickListener implements View.OnClickListener {

    public final QueueSettingsFragment fragment;
    public final int id;

    public QueueSettingsClickListener(final QueueSettingsFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0 -> {
                // getActivity returns null when the fragment is not attached, and then no dialog
                // is built.
                if (fragment.getActivity() != null) {
                    MessageDialog helper = new MessageDialog(fragment.getActivity());
                    // The dialog is created first, then its fields are set, and apply runs before
                    // show; case 1 repeats this same sequence.
                    helper.create();
                    helper.message = fragment.requireContext().getResources().getString(R.string.reset_image);
                    // The code passed here, 4, versus 7 in the next case is the only difference
                    // between the two confirm dialogs.
                    ColorConfirmCallback callback = new ColorConfirmCallback(fragment, 4);
                    helper.confirmMode = true;
                    helper.extraView.setVisibility(View.GONE);
                    helper.callback = callback;
                    helper.apply();
                    helper.show();
                }
            }
            case 1 -> {
                if (fragment.getActivity() != null) {
                    MessageDialog helper = new MessageDialog(fragment.getActivity());
                    helper.create();
                    helper.message = fragment.requireContext().getResources().getString(R.string.reset_image);
                    ColorConfirmCallback callback = new ColorConfirmCallback(fragment, 7);
                    helper.confirmMode = true;
                    helper.extraView.setVisibility(View.GONE);
                    helper.callback = callback;
                    helper.apply();
                    helper.show();
                }
            }
            case 2 -> {
                // A new QueueSettings object replaces the old one, which discards every edit not
                // yet saved.
                fragment.settings = new QueueSettings();
                fragment.refreshViews();
            }
            case 3 -> {
                // Both texts are trimmed before they are stored; for example, " Number " is stored
                // as "Number".
                fragment.settings.textBeforeNumber = fragment.binding.textBeforeField.getText().toString().trim();
                fragment.settings.textAfterNumber = fragment.binding.textAfterField.getText().toString().trim();
                BaseActivity settingsHelper = fragment.settingsHelper;
                // The text fields are copied into settings even without a host; the cast requires
                // the host to implement QueueSettingsCallback.
                if (settingsHelper != null) {
                    QueueSettings settings = fragment.settings;
                    ((QueueSettingsCallback) settingsHelper).saveSettings(fragment.queueHelper, settings);
                }
            }
            case 4 -> {
                BaseActivity settingsHelper = fragment.settingsHelper;
                if (settingsHelper != null) {
                    ((QueueSettingsCallback) settingsHelper).cancel();
                }
            }
            default -> {
                // The language from the previously stored settings is read first so it can be put
                // back after the preview.
                String lang = AppHelper.getPreviousQueueSettings().textToSpeechLanguage;

                // The preview uses the locale currently shown in the spinner, which may not be
                // saved yet.
                Locale defaultLocale = (Locale) fragment.binding.languageSpinner.getSelectedItem();
                if (defaultLocale != null) {
                    TextToSpeechManager ttsManager = fragment.ttsManager;
                    ttsManager.applyLanguage(defaultLocale.toString());
                    // The spoken text comes straight from the two fields, so unsaved edits are
                    // heard in the preview.
                    ttsManager.speak(
                            AppHelper.getCounterName(),
                            fragment.binding.textBeforeField.getText().toString(),
                            23,
                            fragment.binding.textAfterField.getText().toString()
                    );

                    // Restoring the stored language keeps the preview from changing the manager's
                    // language for later speech.
                    ttsManager.applyLanguage(lang);
                }
            }
        }
    }
}
