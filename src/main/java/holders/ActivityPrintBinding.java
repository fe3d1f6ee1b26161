package holders;

import android.widget.FrameLayout;
import android.widget.ScrollView;

/** View binding of the ticket printer screen (layout 0x7f0e0025), built by PrintActivity. */
public final class ActivityPrintBinding {
    public final FrameLayout bannerContainer;

    public ActivityPrintBinding(ScrollView root, FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
