/*
 * Click handler for the MultiDisplayActivity menu controls, with one behaviour per mode: mode 0
 * opens the LAN popup menu, mode 1 toggles fullscreen, mode 2 quits the display and stops its
 * service, and any other mode dismisses the activity's dialog and returns to fullscreen.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.misc.AppUtils;
import app.util.AppHelper;
import viewmodel.ServiceUptimeViewModel;
import work.opale.qcs.MultiDisplayActivity;
import work.opale.qcs.service.DisplayService;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiDisplayActivity activity;

    public MainMenuClickListener(MultiDisplayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MultiDisplayActivity activity = this.activity;
        switch (mode) {
            case 0:
                PopupMenu popupMenu = new PopupMenu(activity, (ImageView) activity.binding.lanIcon);
                popupMenu.inflate(2131755010);
                // Menu item clicks are handled by MenuItemListener in its mode 1.
                popupMenu.setOnMenuItemClickListener(new MenuItemListener(activity, 1));
                popupMenu.show();
                break;
            case 1:
                // flag 4 on the decor view: the status bar is currently hidden
                if (activity.getWindow() != null
                        && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    AppUtils.setFullscreen(activity, false);
                    // Each time fullscreen is left, the back callback is cancelled and then
                    // started again, so it begins anew instead of continuing an earlier run.
                    activity.onBackCallback.cancel();
                    activity.onBackCallback.start();
                    activity.updateLanIcon(true);
                    break;
                } else {
                    AppUtils.setFullscreen(activity, true);
                    activity.updateLanIcon(false);
                    break;
                }
            default:
                activity.dialog.dismiss();
                app.misc.AppUtils.setFullscreen(activity, true);
                break;
            case 2:
                ServiceUptimeViewModel serviceUptimeViewModel = activity.viewModel;
                serviceUptimeViewModel.getClass();
                // A use is counted only when the service has been up at least 30000 ms: a session
                // started 45 s ago adds 1 to use_count, one started 10 s ago adds nothing.
                if (SystemClock.elapsedRealtime() - serviceUptimeViewModel.startTime >= 30000) {
                    AppHelper.setUseCount(AppHelper.prefs.getInt("use_count", 0) + 1);
                }
                activity.finish();
                // After finish(), all controller connections are closed and the display service is
                // stopped, so quitting also ends that work.
                activity.viewModel.controller.disconnectAll();
                DisplayService.stopDisplayService(activity);
                break;
        }
    }
}
