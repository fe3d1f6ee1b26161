/*
 * Speaks each queued message through the shared speech manager's fallback engine, adding it behind
 * any speech already playing.
 */
package speech;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.function.Consumer;

import app.misc.TaskQueueHolder;
import app.misc.TextToSpeechManager;

import work.opale.qcs.service.DisplayService;

/**
 * Consumer of DisplayService's message queue (kind 6): speaks each message with the app's
 * text-to-speech engine.
 */
public final class SpeechCallback implements Consumer<String> {

    public SpeechCallback(DisplayService service, int kind) {
    }

    @Override
    public final void accept(String text) {
        // The manager is a process-wide static set when the app starts; while it or its engine is
        // still null, the text is logged and dropped, not retried.
        TextToSpeechManager manager = TaskQueueHolder.instance;
        if (manager == null || manager.fallbackTts == null) {
            Log.e("DisplayService", "speak: textToSpeech is null !");
            return;
        }
        manager.fallbackTts.speak(text, TextToSpeech.QUEUE_ADD, null, "display_service");
    }
}
