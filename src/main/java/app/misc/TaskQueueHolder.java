package app.misc;

/**
 * Holds the app's single text-to-speech manager, set by the Application.
 */
public abstract class TaskQueueHolder {
    public static TextToSpeechManager instance;
}
