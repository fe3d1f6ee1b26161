/*
 * Handles a click by asking the system to start whatever app answers the speech engine's
 * INSTALL_TTS_DATA action, using the info activity as the context. When no installed app answers
 * it, the error is logged and the click does nothing else.
 */
package actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import work.opale.qcs.InfoActivity;

/**
 * The info screen's action button (kind 3): opens the text-to-speech engine's voice data installer.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final InfoActivity activity;

    public ButtonClickListener(InfoActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The intent carries only the action, so the system picks the handler.
            activity.startActivity(new Intent("android.speech.tts.engine.INSTALL_TTS_DATA"));
        } catch (ActivityNotFoundException e) {
            Log.e("InfoActivity", "install tts data error: " + e.getMessage());
        }
    }
}
