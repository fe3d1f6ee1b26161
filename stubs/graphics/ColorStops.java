// Stand-in for Play services ApiCallTracker completion listener: forgets a call's task once it completes.
package graphics;

import java.util.Map;

import shared.SharedHolder;
import tasks.CompleteListener;
import tasks.PendingTask;
import tasks.TaskSource;

public final class ColorStops implements CompleteListener {
    public final SharedHolder tracker;
    public final TaskSource source;

    public ColorStops(SharedHolder tracker, TaskSource source, int kind, boolean unused) {
        this.tracker = tracker;
        this.source = source;
    }

    @Override
    public void onComplete(PendingTask task) {
        Map<Object, Boolean> map = tracker.value;
        map.remove(source);
    }
}
