package ads;

import app.device.connection.QueueSettings;

import dialog.MessageDialog;

import work.opale.qcs.fragment.QueueSettingsFragment;

/**
 * Confirm callback of the settings screen's colour dialogs: kind 4 resets the letter colour, kind 7
 * the background colour, to their defaults, then the views show the change.
 */
public final class AdContainer implements MessageDialog.Callback {
    public final int kind;
    public final QueueSettingsFragment fragment;

    public AdContainer(QueueSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        QueueSettings defaults = new QueueSettings();
        if (kind == 4) {
            fragment.settings.textColor = defaults.textColor;
        } else {
            fragment.settings.backgroundColor = defaults.backgroundColor;
        }
        fragment.refreshViews();
    }
}
