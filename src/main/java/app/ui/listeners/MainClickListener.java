/*
 * Routes the main screen's clicks by type. Type 0 opens printing, 1 opens the store page, and 2
 * and 3 hide and show the main dialog. Type 4 and the default set the connection mode before
 * launching the next screen through launchIfReady. Both display modes also store the mode as the
 * last used display type, while remote control does not.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.misc.AppUtils;
import app.util.AppHelper;

import viewmodel.ConnectionViewModel;

import work.opale.qcs.DevicesSelectActivity;
import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.MainActivity;
import work.opale.qcs.PrintActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    int flags = MainActivity.DEFAULT_FLAGS;
                    activity.startActivity(new Intent(activity, PrintActivity.class));
                    return;
                }
            case 1:
                {
                    int flags = MainActivity.DEFAULT_FLAGS;
                    AppUtils.openStore(activity);
                    return;
                }
            case 2:
                activity.dialog.dismiss();
                return;
            case 3:
                activity.dialog.show();
                return;
            case 4:
                {
                    // Remote control goes to device selection, while both display modes go to the
                    // listener screen.
                    ConnectionViewModel.setMode("remote_control");
                    activity.launchIfReady(DevicesSelectActivity.class);
                    return;
                }
            case 5:
                {
                    ConnectionViewModel.setMode("display");
                    // The mode and the last display type are written before launchIfReady is
                    // called.
                    AppHelper.setLastUsedDisplayType("display");
                    activity.launchIfReady(DisplayListenerActivity.class);
                    return;
                }
            default:
                {
                    ConnectionViewModel.setMode("display_multi_counters");
                    AppHelper.setLastUsedDisplayType("display_multi_counters");
                    activity.launchIfReady(DisplayListenerActivity.class);
                    return;
                }
        }
    }
}
