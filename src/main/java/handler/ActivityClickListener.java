package handler;

import android.view.View;

import app.misc.AppUtils;
import app.util.AppHelper;

import viewmodel.ConnectionViewModel;

import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.tv.TvMainActivity;

/**
 * Click handler of the TV start screen; kind picks the view: 0 snackbar "enable" action, 1 info
 * dialog button, 2 info link, 3 display card, 4 multi-counters card, 5 new-version card.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final TvMainActivity activity;

    public ActivityClickListener(TvMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TvMainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Asks to enable the connection; the listener screen opens once it is enabled.
                activity.connectionChecker.open(DisplayListenerActivity.class);
                return;
            case 1:
                activity.dialog.dismiss();
                return;
            case 2:
                activity.dialog.show();
                return;
            case 3:
                ConnectionViewModel.setMode("display");
                AppHelper.setLastUsedDisplayType("display");
                activity.startDisplayListener();
                return;
            case 4:
                ConnectionViewModel.setMode("display_multi_counters");
                AppHelper.setLastUsedDisplayType("display_multi_counters");
                activity.startDisplayListener();
                return;
            default:
                AppUtils.openStore(activity);
                return;
        }
    }
}
