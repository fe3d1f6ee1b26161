package holders;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * View binding of the ticket setup screen (layout 0x7f0e002b). TicketSetupActivity fills the
 * fields after creating it; kind is the merged-class kind (0).
 */
public final class ActivityTicketSetupBinding {
    public CheckBox dateCheck;
    public CheckBox introCheck;
    public EditText introText;
    public CheckBox logoCheck;
    public ImageView logoImage;
    public CheckBox outroCheck;
    public EditText outroText;
    public Button primaryButton;
    public Button secondaryButton;

    public ActivityTicketSetupBinding(int kind) {
    }
}
