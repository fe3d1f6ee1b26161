package speech;

/**
 * An announcement that the display screens add to the speech manager's pendingCalls.
 */
public final class SpeechItem {
}
