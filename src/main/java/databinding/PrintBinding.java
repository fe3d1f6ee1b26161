package databinding;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import work.opale.qcs.R;

/**
 * View binding of the ticket printer fragment (layout fragment_print): printer choice and add
 * button, the turn card with -1/+1, the print buttons, the ticket setup button and the result.
 */
public final class PrintBinding {
    public final LinearLayout root;
    public final Spinner printerSpinner;
    public final ImageButton imageButton;
    public final ImageButton imageButton1;
    public final ImageButton imageButton2;
    public final MaterialCardView cardView;
    public final TextView counterText;
    public final MaterialButton materialButton1;
    public final MaterialButton materialButton2;
    public final MaterialButton materialButton3;
    public final TextView statusText;

    private PrintBinding(LinearLayout root, Spinner printerSpinner, ImageButton imageButton,
            ImageButton imageButton1, ImageButton imageButton2, MaterialCardView cardView, TextView counterText,
            MaterialButton materialButton1, MaterialButton materialButton2, MaterialButton materialButton3,
            TextView statusText) {
        this.root = root;
        this.printerSpinner = printerSpinner;
        this.imageButton = imageButton;
        this.imageButton1 = imageButton1;
        this.imageButton2 = imageButton2;
        this.cardView = cardView;
        this.counterText = counterText;
        this.materialButton1 = materialButton1;
        this.materialButton2 = materialButton2;
        this.materialButton3 = materialButton3;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PrintBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_print, null, false));
    }

    public static PrintBinding bind(View rootView) {
        return new PrintBinding((LinearLayout) rootView,
                require(rootView, R.id.printer_spinner),
                require(rootView, R.id.add_printer_button),
                require(rootView, R.id.plus_button),
                require(rootView, R.id.minus_button),
                require(rootView, R.id.turn_card),
                require(rootView, R.id.turn_text),
                require(rootView, R.id.print_button),
                require(rootView, R.id.print_next_button),
                require(rootView, R.id.ticket_setup_button),
                require(rootView, R.id.print_status));
    }
}
