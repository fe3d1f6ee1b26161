package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.misc.AppUtils;

/**
 * Dismiss of a display screen's info/exit dialog (kind 0 DisplayActivity, kind 1
 * MultiDisplayActivity): the screen goes back to full screen, as the dialog's own close button does.
 */
public final class DisplayDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public DisplayDismissListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppUtils.setFullscreen(activity, true);
    }
}
