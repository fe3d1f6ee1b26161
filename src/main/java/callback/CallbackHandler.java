package callback;

/**
 * A callback that needs no action: kind 13 is the consent-update failure listener (the screen goes
 * on without consent), kind 8 the ad-inspector-closed listener.
 */
public final class CallbackHandler {

    public CallbackHandler(int kind) {
    }
}
