package app.lan;

import android.os.Build;

/**
 * Static store of network info used for connection.
 */
public abstract class NetworkFeatures {

    /**
     * Network Feature Flags.
     */
    public static final NetworkState features;

    static {
        // Runs once at class load; NetworkState.packageManager must already be set or
        // initialisation fails.
        NetworkState s = new NetworkState();
        s.wifi = s.packageManager.hasSystemFeature("android.hardware.wifi");
        // Below API 24 ethernet stays false.
        if (Build.VERSION.SDK_INT >= 24) {
            s.ethernet = s.packageManager.hasSystemFeature("android.hardware.ethernet");
        }
        features = s;
    }
}
