package callbacks;

import tasks.CompleteListener;
import tasks.PendingTask;

/**
 * A result that needs no action: kind 10 the Bluetooth permissions request, kind 11 the
 * discoverable request (the helper asks again when needed), kind 15 the end of the review flow.
 */
public final class IndexedCallback implements result.ResultCallback, CompleteListener {

    public IndexedCallback(int kind) {
    }

    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void onComplete(PendingTask task) {
    }
}
