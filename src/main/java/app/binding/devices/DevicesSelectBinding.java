/*
 * Holds the display selection screen's views. It looks nothing up itself: whoever constructs it
 * must already have found every view and pass them in the constructor's order. Every field is
 * final, and each is set once there.
 */
package app.binding.devices;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View binding of the display selection screen (layout 0x7f0e001f), built by
 * DevicesSelectActivity from the views it looked up.
 */
public final class DevicesSelectBinding {
    public final LinearLayoutCompat root;
    public final FrameLayout frame;
    public final Button btnAds;
    public final Button btnAdsToggle;
    public final TextView notConnectedText;
    public final FrameLayout notConnectedLayout;
    public final Button connectButton;
    public final TextView emptyListText;
    public final RecyclerView rvDevices;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Button scanButton;
    public final ProgressBar scanProgress;
    public final TextView selectedCountText;
    public final Button stopScanButton;

    /**
     * The constructor takes fourteen arguments, several of which share a type: five Buttons, three
     * TextViews and two FrameLayouts. A swapped pair of same-typed views still compiles, so this
     * order is the only thing that keeps each field on the right view.
     */
    public DevicesSelectBinding(LinearLayoutCompat root, FrameLayout frame, Button btnAds, Button btnAdsToggle,
            TextView notConnectedText, FrameLayout notConnectedLayout, Button connectButton,
            TextView emptyListText, RecyclerView rvDevices, SwipeRefreshLayout swipeRefreshLayout,
            Button scanButton, ProgressBar scanProgress, TextView selectedCountText, Button stopScanButton) {
        // No argument is checked for null. A null view is simply stored and only causes a failure
        // when a caller uses that field.
        this.root = root;
        this.frame = frame;
        this.btnAds = btnAds;
        this.btnAdsToggle = btnAdsToggle;
        this.notConnectedText = notConnectedText;
        this.notConnectedLayout = notConnectedLayout;
        this.connectButton = connectButton;
        this.emptyListText = emptyListText;
        this.rvDevices = rvDevices;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.scanButton = scanButton;
        this.scanProgress = scanProgress;
        this.selectedCountText = selectedCountText;
        this.stopScanButton = stopScanButton;
    }
}
