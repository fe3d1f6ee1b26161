package speech;

/**
 * A pending announcement, queued on the speech manager while a call sound plays.
 */
public final class SpeechItem {
}
