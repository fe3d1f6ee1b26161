// Stand-in for Play services ApiCallTracker completion listener: only the members the code names; nothing calls them.
package graphics;

import shared.SharedHolder;
import tasks.CompleteListener;
import tasks.PendingTask;
import tasks.TaskSource;

public final class ColorStops implements CompleteListener {

    public ColorStops(SharedHolder tracker, TaskSource source, int kind, boolean unused) {
    }

    @Override
    public void onComplete(PendingTask task) {
    }
}
