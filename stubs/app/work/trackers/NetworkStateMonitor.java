// Stand-in for WorkManager NetworkStateTracker: reads the active network's state and keeps it.
package app.work.trackers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateMonitor {
    public static final String TAG = "NetworkStateTracker";

    private final ConnectivityManager manager;

    public NetworkStateMonitor(Context context) {
        manager = context.getSystemService(ConnectivityManager.class);
    }

    public NetworkInfo readNetworkState() {
        return manager.getActiveNetworkInfo();
    }

    public void setState(NetworkInfo newState) {
    }
}
