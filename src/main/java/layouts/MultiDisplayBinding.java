package layouts;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding of the multi-counter display (layout 0x7f0e0022), built by MultiDisplayActivity
 * from the views it looked up. The last constructor argument is the merged-class kind (19).
 */
public final class MultiDisplayBinding {
    public final FrameLayout root;
    public final TableLayout countersTable;
    public final LinearLayout rootLayout;
    public final ImageView lanIcon;
    public final LinearLayoutCompat settingsPanel;

    public MultiDisplayBinding(FrameLayout root, TableLayout countersTable, LinearLayout rootLayout,
            ImageView lanIcon, LinearLayoutCompat settingsPanel, int kind) {
        this.root = root;
        this.countersTable = countersTable;
        this.rootLayout = rootLayout;
        this.lanIcon = lanIcon;
        this.settingsPanel = settingsPanel;
    }
}
