package callbacks;

/**
 * Whoever waits for an app-open ad display to finish (held by AdShowCallback).
 */
public interface AdFlowCallback {
}
