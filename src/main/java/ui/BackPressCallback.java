package ui;

import androidx.activity.OnBackPressedCallback;

import work.opale.qcs.tv.TvMainActivity;

/**
 * Back press on the TV start screen (kind 8): the screen closes.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final TvMainActivity activity;

    public BackPressCallback(TvMainActivity activity, int kind) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
    }
}
