package app.layout;

import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the quit dialog (layout 0x7f0e0042) as the remote control builds it: stay, the
 * ad frame, quit.
 */
public final class AdContainer {
    public final FrameLayout adFrame;

    public AdContainer(MaterialCardView root, Button clearButton, FrameLayout adFrame, Button saveButton) {
        this.adFrame = adFrame;
    }
}
