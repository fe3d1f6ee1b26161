/*
 * Reacts to a dialog closing on the remote control screen: mode 0 resumes the activity's ad view
 * when one exists, and any other mode stops the remote control service and finishes the activity,
 * so dismissing that dialog ends the session.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.service.RemoteControlService;

public final class RemoteControlDismissListener implements DialogInterface.OnDismissListener {

    private final RemoteControlActivity activity;
    private final int mode;

    public RemoteControlDismissListener(RemoteControlActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0 -> {
                if (activity.adView != null)
                    activity.adView.resume();
            }
            default -> {
                RemoteControlService.requestStop(activity);
                activity.finish();
            }
        }
    }
}
