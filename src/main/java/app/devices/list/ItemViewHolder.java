/*
 * Abstract base holder for RemoteControlAdapter rows that looks up every child view once in its
 * constructor. Subclasses and listeners such as ItemActionListener then share the same final view
 * references.
 */
package app.devices.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import w0.W_2;
import work.opale.qcs.R;

public abstract class ItemViewHolder extends W_2 {
    public final TextView titleText, subtitleText, valueText;
    public final ImageButton menuButton;
    public final Button actionButton;
    public final CardView cardView;
    public final ImageView iconView, statusIcon;
    public final LinearLayout actionsContainer;

    public ItemViewHolder(View itemView) {
        super(itemView);
        CardView card = (CardView) itemView;
        ConstraintLayout container = itemView.findViewById(R.id.container);
        this.titleText = itemView.findViewById(R.id.titleText);
        // This is the icon's card, not the row's own card.
        this.cardView = itemView.findViewById(R.id.iconCard);
        this.iconView = itemView.findViewById(R.id.iconView);
        // The ids are crossed: menuButton takes actionButton, which anchors the row's popup menu,
        // while actionButton takes actionButton2.
        this.menuButton = itemView.findViewById(R.id.actionButton);
        this.subtitleText = itemView.findViewById(R.id.subtitleText);
        this.statusIcon = itemView.findViewById(R.id.statusIcon);
        this.valueText = itemView.findViewById(R.id.valueText);
        // A layout lacking one of these ids leaves that field null.
        this.actionsContainer = itemView.findViewById(R.id.actionsContainer);
        this.actionButton = itemView.findViewById(R.id.actionButton2);
    }
}
