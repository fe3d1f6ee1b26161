package app.binding.display;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding of the display screen (layout 0x7f0e0020), built by DisplayActivity from the views
 * it looked up. The last constructor argument is the merged-class kind (4).
 */
public final class DisplayBinding {
    public final FrameLayout root;
    public final TextView counterNameText;
    public final LinearLayout rootLayout;
    public final TextView counterText;
    public final ImageView lanIndicator;
    public final LinearLayoutCompat settingsPanel;

    public DisplayBinding(FrameLayout root, TextView counterNameText, LinearLayout rootLayout,
            TextView counterText, ImageView lanIndicator, LinearLayoutCompat settingsPanel, int kind) {
        this.root = root;
        this.counterNameText = counterNameText;
        this.rootLayout = rootLayout;
        this.counterText = counterText;
        this.lanIndicator = lanIndicator;
        this.settingsPanel = settingsPanel;
    }
}
