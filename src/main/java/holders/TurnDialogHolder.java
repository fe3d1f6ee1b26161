package holders;

import android.widget.FrameLayout;
import android.widget.ScrollView;

/** View binding of the ticket printer screen (layout 0x7f0e0025), built by PrintActivity. */
public final class TurnDialogHolder {
    public final FrameLayout bannerContainer;

    public TurnDialogHolder(ScrollView root, FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
