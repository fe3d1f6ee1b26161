/*
 * Holds the entry screen's views, each constructor argument stored in the final field of the same
 * name.
 */
package databinding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the entry screen (layout 0x7f0e0024), built by MainActivity from the views it
 * looked up.
 */
public final class ActivityMainBinding {
    public final ScrollView root;
    public final TextView versionText;
    public final RadioButton bluetoothRadio;
    public final RadioGroup connectionGroup;
    public final MaterialCardView standardCard;
    public final MaterialCardView multiDisplayCard;
    public final TextView statusText;
    public final TextView linkText;
    public final RadioButton lanRadio;
    public final MaterialCardView updateCard;
    public final TextView updateText;
    public final MaterialCardView quitCard;
    public final MaterialCardView refreshCard;

    /**
     * Arguments are taken by position. Several MaterialCardView, TextView and RadioButton
     * parameters sit in a row, so swapping two of them compiles but binds the wrong view to a
     * field.
     */
    public ActivityMainBinding(ScrollView root, TextView versionText, RadioButton bluetoothRadio,
            RadioGroup connectionGroup, MaterialCardView standardCard, MaterialCardView multiDisplayCard,
            TextView statusText, TextView linkText, RadioButton lanRadio, MaterialCardView updateCard,
            TextView updateText, MaterialCardView quitCard, MaterialCardView refreshCard) {
        this.root = root;
        this.versionText = versionText;
        this.bluetoothRadio = bluetoothRadio;
        this.connectionGroup = connectionGroup;
        this.standardCard = standardCard;
        this.multiDisplayCard = multiDisplayCard;
        this.statusText = statusText;
        this.linkText = linkText;
        this.lanRadio = lanRadio;
        this.updateCard = updateCard;
        this.updateText = updateText;
        this.quitCard = quitCard;
        this.refreshCard = refreshCard;
    }
}
