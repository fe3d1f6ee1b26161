/*
 * When a MediaPlayer finishes playback, passes the display index and queue settings captured at
 * construction to the activity's sendDeviceNotification. The notification is therefore sent only
 * once playback has ended.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import app.device.connection.QueueSettings;
import work.opale.qcs.DisplayActivity;

public final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final int displayIndex;
    public final DisplayActivity activity;
    public final QueueSettings queueSettings;

    public PlaybackCompletionListener2(DisplayActivity activity, int displayIndex, QueueSettings queueSettings) {
        this.activity = activity;
        this.displayIndex = displayIndex;
        this.queueSettings = queueSettings;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.sendDeviceNotification(displayIndex, queueSettings);
    }
}
