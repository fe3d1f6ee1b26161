package app.layout;

import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the quit dialog (layout 0x7f0e0042) as the remote control builds it: stay, the
 * ad frame, quit.
 */
public final class AdContainer {
    public final MaterialCardView root;
    public final Button clearButton;
    public final FrameLayout adFrame;
    public final Button saveButton;

    public AdContainer(MaterialCardView root, Button clearButton, FrameLayout adFrame, Button saveButton) {
        this.root = root;
        this.clearButton = clearButton;
        this.adFrame = adFrame;
        this.saveButton = saveButton;
    }
}
