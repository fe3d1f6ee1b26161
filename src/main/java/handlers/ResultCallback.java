package handlers;

import android.util.Log;

import app.ui.listeners.BaseActivity;

/**
 * Result of a screen's permission request (kind 2: notifications). A refusal only means that no
 * notification is shown; the screen goes on either way.
 */
public final class ResultCallback implements result.ResultCallback {

    public ResultCallback(BaseActivity activity, int kind) {
    }

    @Override
    public final void onResult(Object granted) {
        if (!Boolean.TRUE.equals(granted)) {
            Log.w("BaseActivity", "notification permission not granted");
        }
    }
}
