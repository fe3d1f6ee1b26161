package app.ui.listeners;

import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import app.misc.AppUtils;

import events.ChangeListener;
import host.FragmentController;

import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.DevicesSelectActivity;
import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;

/** Holds an enabled flag, registered listeners and a target with its kind. */
public final class EventDispatcher extends OnBackPressedCallback
{
    public int kind;
    public final CopyOnWriteArrayList listeners;
    public ChangeListener listener;
    public Object target;
    public boolean ordered;

    public EventDispatcher(final BaseActivity activity, final int kind) {
        this(true);
        this.kind = kind;
        target = activity;
    }

    public EventDispatcher(final boolean ordered) {
        super(ordered);
        this.ordered = ordered;
        listeners = new CopyOnWriteArrayList();
    }

    public EventDispatcher(final FragmentController activity) {
        this(false);
        kind = 7;
        target = activity;
    }

    /**
     * Back press, by screen: the display screens open their quit dialog with its banner, the remote
     * opens its quit dialog, the device screens go back a step, and the start screen closes.
     */
    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                ControlledDevicesActivity activity = (ControlledDevicesActivity) target;
                activity.startActivity(new Intent(activity, DevicesSelectActivity.class));
                activity.finish();
                return;
            }
            case 2: {
                DisplayActivity activity = (DisplayActivity) target;
                if (activity.adView != null) {
                    activity.adView.load(BaseActivity.createAdRequest());
                }
                activity.infoDialog.show();
                return;
            }
            case 5: {
                MultiDisplayActivity activity = (MultiDisplayActivity) target;
                if (activity.adView != null) {
                    activity.adView.load(BaseActivity.createAdRequest());
                }
                activity.dialog.show();
                return;
            }
            case 6:
                ((RemoteControlActivity) target).showOptionsDialog();
                return;
            default: {
                // Kinds 1 and 3 leave for the start screen, which drops the connections ("reset");
                // kind 4 is the start screen itself and closes.
                BaseActivity activity = (BaseActivity) target;
                if (kind != 4) {
                    Intent intent = new Intent(activity, AppUtils.getMainActivityClass(activity));
                    intent.putExtra("reset", true);
                    activity.startActivity(intent);
                    // The screen's service is stopped too, or the start screen reopens its screen.
                    if (kind == 1) {
                        RemoteControlService.requestStop(activity);
                    } else {
                        DisplayService.stopDisplayService(activity);
                    }
                }
                activity.finish();
            }
        }
    }
}
