package binding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * View binding of the remove-ads screen (layout 0x7f0e002a), built by RemoveAdsActivity from the
 * views it looked up. The last constructor argument is the merged-class kind (20).
 */
public final class ScreenBinding {
    public final TextView canceledText;
    public final Button primaryButton;
    public final TextView errorText;
    public final Button purchaseButton;
    public final TextView successText;

    public ScreenBinding(ScrollView root, TextView canceledText, Button primaryButton, TextView errorText,
            Button purchaseButton, TextView successText, int kind) {
        this.canceledText = canceledText;
        this.primaryButton = primaryButton;
        this.errorText = errorText;
        this.purchaseButton = purchaseButton;
        this.successText = successText;
    }
}
