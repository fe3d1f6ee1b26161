/*
 * Plain holder of the TV entry screen's views: it does no lookup or wiring itself and only keeps
 * what its constructor receives, so callers reach each view through a named final field.
 */
package binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the TV entry screen (layout 0x7f0e00f1), built by TvMainActivity from the views
 * it looked up.
 */
public final class ActivityTvMainBinding {
    public final ScrollView root;
    public final TextView versionText;
    public final RadioButton bluetoothButton;
    public final RadioGroup connectionGroup;
    public final MaterialCardView multiCountersCard;
    public final MaterialCardView displayCard;
    public final TextView linkText;
    public final RadioButton lanButton;
    public final MaterialCardView reviewCard;
    public final TextView reviewText;

    /**
     * Each argument is stored as given, with no null check, so a null passed here stays null in
     * that field for every later use.
     */
    public ActivityTvMainBinding(ScrollView root, TextView versionText, RadioButton bluetoothButton,
            RadioGroup connectionGroup, MaterialCardView multiCountersCard, MaterialCardView displayCard,
            TextView titleText, TextView linkText, RadioButton lanButton, MaterialCardView reviewCard,
            TextView reviewText) {
        this.root = root;
        this.versionText = versionText;
        this.bluetoothButton = bluetoothButton;
        this.connectionGroup = connectionGroup;
        this.multiCountersCard = multiCountersCard;
        this.displayCard = displayCard;
        this.linkText = linkText;
        this.lanButton = lanButton;
        this.reviewCard = reviewCard;
        this.reviewText = reviewText;
    }
}
