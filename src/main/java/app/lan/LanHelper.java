/*
 * Presents LAN as a selectable connection type for a BaseActivity. Hardware flags come from
 * NetworkFeatures, and the live connection state comes from the static ConnectivityManager in
 * NetworkState. activate and deactivate open system Wi-Fi screens, and only on devices with Wi-Fi
 * hardware. disconnect does nothing.
 */
package app.lan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.util.Log;

import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;
import app.ui.listeners.BaseActivity;

public final class LanHelper implements DeviceLike {
    public final BaseActivity context;
    public final NetworkState network;

    public LanHelper(BaseActivity context) {
        this.context = context;
        this.network = NetworkFeatures.features;
    }


    @Override
    public final boolean isControlled() {
        // True when the device has Wi-Fi or Ethernet hardware, whether or not either one is
        // connected.
        return this.network.wifi || this.network.ethernet;
    }

    /**
     * Whether the active network uses Wi-Fi.
     */
    @Override
    public final boolean isSelected() {
        Network activeNetwork = NetworkState.connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = NetworkState.connectivityManager.getNetworkCapabilities(activeNetwork);
        // Gives false when there is no active network or no capabilities for it. An active network
        // that is Ethernet only also gives false.
        return activeNetwork != null && capabilities != null ? capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) : false;
    }

    @Override
    public final boolean isEnabled() {
        return NetworkState.isLanConnected();
    }

    @Override
    public final ConnectionType getType() {
        return ConnectionType.LAN;
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final String getAddress() {
        return context.getString(2132017642);
    }

    @Override
    public final int getTurn() {
        return 2131230941;
    }

    @Override
    public final void activate() {
        try {
            // A device with Ethernet but no Wi-Fi gets no settings screen. A missing settings
            // activity or a refused launch is logged rather than thrown.
            if (NetworkFeatures.features.wifi) {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("LanHelper", "openSettings error: " + e.getMessage());
        }
    }

    @Override
    public final void deactivate() {
        try {
            if (NetworkFeatures.features.wifi) {
                // Opens the system Wi-Fi network picker by its raw action string, with the same
                // logging on failure.
                context.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("LanHelper", "requestActivation error: " + e.getMessage());
        }
    }

    @Override
    public final void disconnect() {
    }

    @Override
    public final void open(Class cls) {
        // The class argument is ignored, so opening always shows the Wi-Fi picker through
        // deactivate.
        this.deactivate();
    }
}
