/*
 * Runs one 4-second countdown and, when it ends, puts a display activity back into fullscreen and
 * turns its LAN indicator off. Type 0 casts the activity to DisplayActivity and any other type to
 * MultiDisplayActivity.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import app.misc.AppUtils;

import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;

public final class DisplayCountDownTimer extends CountDownTimer {
    public final int type;
    public final BaseActivity activity;

    public DisplayCountDownTimer(BaseActivity activity, int i) {
        // The total time and the tick interval are both 4000 ms. All the work is done in onFinish,
        // 4 s after start.
        super(4000L, 4000L);
        type = i;
        this.activity = activity;
    }

    private final void onSingleTick(long l) {}

    private final void onMultiTick(long l) {}

    @Override
    public final void onFinish() {
        switch (type) {
            case 0:
                {
                    DisplayActivity displayActivity = (DisplayActivity) this.activity;
                    AppUtils.setFullscreen(displayActivity, true);
                    displayActivity.updateLanIndicator(false);
                    return;
                }
            default:
                {
                    MultiDisplayActivity multiDisplayActivity = (MultiDisplayActivity) this.activity;
                    AppUtils.setFullscreen(multiDisplayActivity, true);
                    multiDisplayActivity.updateLanIcon(false);
                    return;
                }
        }
    }

    @Override
    public final void onTick(long l) {
        // Ticks do nothing for either type.
        int type = this.type;
    }
}
