package app.lan;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Information cache to manage LAN connection.
 */
public final class NetworkState {
    /**
     * Shared by all instances; both must be assigned before NetworkFeatures loads or
     * isLanConnected runs.
     */
    public static PackageManager packageManager;
    public static ConnectivityManager connectivityManager;

    /**
     * Whether the device has Wi-Fi hardware.
     */
    public boolean wifi;
    /**
     * Whether the device has Ethernet hardware.
     */
    public boolean ethernet;

    /**
     * Whether the active network uses Wi-Fi or Ethernet.
     */
    public static boolean isLanConnected() {
        // The active network may be null; the result is then false, as it is when no capabilities
        // are found.
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return network != null && capabilities != null && (capabilities
                .hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
}
