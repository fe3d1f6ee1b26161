/*
 * Handles clicks on the display screen by mode: toggling fullscreen, closing the display, closing
 * the info dialog or opening the LAN popup menu. Closing counts a use when the screen stayed open
 * long enough. It then finishes the activity, disconnects every device and stops the display
 * service.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.misc.AppUtils;
import app.util.AppHelper;
import viewmodel.DisplayUptimeViewModel;
import work.opale.qcs.DisplayActivity;
import work.opale.qcs.service.DisplayService;

public final class DisplayClickListener implements View.OnClickListener {
    public final int mode;
    public final DisplayActivity activity;

    public DisplayClickListener(DisplayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DisplayActivity activity = this.activity;

        switch (mode) {
            case 0: {
                // Fullscreen is read from the decor view's FULLSCREEN system UI bit. With no
                // window the screen counts as not fullscreen, so a click enters fullscreen.
                boolean fullscreen = activity.getWindow() != null
                        && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;

                // Leaving fullscreen restarts the activity's timer and passes true to
                // updateLanIndicator; entering fullscreen passes false.
                if(fullscreen) {
                    AppUtils.setFullscreen(activity, false);

                    activity.timer.cancel();
                    activity.timer.start();

                    activity.updateLanIndicator(true);
                }   else {
                    AppUtils.setFullscreen(activity, true);
                    activity.updateLanIndicator(false);
                }
                return;
            }

            case 1: {
                DisplayUptimeViewModel viewModel = activity.viewModel;

                // A use is counted only when the display stayed open for at least 30 seconds
                if (SystemClock.elapsedRealtime() - viewModel.startTime >= 30000L) {
                    // Example: opened at 10,000 ms and closed at 45,000 ms gives 35,000 ms, so a
                    // stored use_count of 4 becomes 5 (an absent count starts from 0). Closing at
                    // 30,000 ms gives 20,000 ms and nothing is stored.
                    AppHelper.setUseCount(AppHelper.prefs.getInt("use_count", 0) + 1);
                }

                activity.finish();
                // Calling finish only schedules the activity's teardown, so the disconnect and the
                // service stop still run after it.
                activity.viewModel.controller.disconnectAll();
                DisplayService.stopDisplayService(activity);
                return;
            }

            case 2: {
                activity.infoDialog.dismiss();
                AppUtils.setFullscreen(activity, true);
                return;
            }

            default: {
                // The popup is anchored on the LAN indicator. Its items are handled by
                // MenuItemListener in mode 0, the DisplayActivity branch.
                PopupMenu popupMenu = new PopupMenu(activity, (ImageView) activity.binding.lanIndicator);

                popupMenu.inflate(2131755010);
                popupMenu.setOnMenuItemClickListener(new MenuItemListener(activity, 0));
                popupMenu.show();
                return;
            }
        }
    }
}
