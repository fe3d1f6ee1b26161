package ads;

import dialog.MessageDialog;

import work.opale.qcs.fragment.QueueSettingsFragment;

/**
 * Confirm callback of the settings screen's colour dialogs: kind 4 sets the letter colour, kind 7
 * the background colour, to the picked one, then the views show the change.
 */
public final class ColorConfirmCallback implements MessageDialog.Callback {
    public final int kind;
    public final QueueSettingsFragment fragment;

    public ColorConfirmCallback(QueueSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(int color) {
        if (kind == 4) {
            fragment.settings.textColor = color;
        } else {
            fragment.settings.backgroundColor = color;
        }
        fragment.refreshViews();
    }
}
