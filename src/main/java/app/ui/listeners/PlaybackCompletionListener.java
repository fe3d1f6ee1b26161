/*
 * Speaks a called number once its sound cue has finished playing. DisplayObserver2 builds one per
 * call with the counter's number, name and settings as they were at that moment.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import app.device.connection.QueueSettings;
import work.opale.qcs.MultiDisplayActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MultiDisplayActivity activity;
    public final int number;
    public final String name;
    public final QueueSettings settings;

    public PlaybackCompletionListener(MultiDisplayActivity activity, int number, String counterString, QueueSettings settings) {
        this.activity = activity;
        this.number = number;
        this.name = counterString;
        this.settings = settings;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MultiDisplayActivity activity = this.activity;
        QueueSettings settings = this.settings;
        int number = this.number;
        // A number of 0 is never spoken, and nothing is spoken when speech is off or applyLanguage
        // rejects the language; the captured settings are used, not any that arrived during
        // playback.
        if (number != 0 && settings.textToSpeechEnabled && activity.connectionHelper.applyLanguage(settings.textToSpeechLanguage)) {
            activity.connectionHelper.speak(this.name, settings.textBeforeNumber, number, settings.textAfterNumber);
        }
    }
}
