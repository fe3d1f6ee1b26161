// Stand-in for WorkManager BroadcastReceiverConstraintTracker: handles the broadcast it listens to.
package app.work.trackers;

import android.content.Intent;

public abstract class BroadcastStateTracker {

    public abstract void onBroadcastReceived(Intent intent);
}
