// Stand-in for WorkManager NetworkStateTracker: only the members the code names; nothing calls them.
package app.work.trackers;

public class NetworkStateMonitor {
    public static final String TAG = "NetworkStateTracker";

    public Object readNetworkState() {
        return null;
    }

    public void setState(Object newState) {
    }
}
