// Stand-in for WorkManager BroadcastReceiverConstraintTracker: only the members the code names; nothing calls them.
package app.work.trackers;

import android.content.Intent;

public abstract class BroadcastStateTracker {

    public abstract void onBroadcastReceived(Intent intent);
}
