/*
 * Builds the ticket printer fragment's binding. inflate creates the layout and passes it to bind.
 * bind looks up each view by id with RequiredViews.require and casts the root to LinearLayout, so
 * a layout whose root is another type fails with a ClassCastException.
 */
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
    public final ImageButton addPrinterButton;
    public final ImageButton plusButton;
    public final ImageButton minusButton;
    public final MaterialCardView turnCard;
    /**
     * Bound to the turn_text view.
     */
    public final TextView counterText;
    public final MaterialButton printButton;
    public final MaterialButton printNextButton;
    public final MaterialButton ticketSetupButton;
    /**
     * Bound to the print_status view.
     */
    public final TextView statusText;

    private PrintBinding(LinearLayout root, Spinner printerSpinner, ImageButton addPrinterButton,
            ImageButton plusButton, ImageButton minusButton, MaterialCardView turnCard, TextView counterText,
            MaterialButton printButton, MaterialButton printNextButton, MaterialButton ticketSetupButton,
            TextView statusText) {
        this.root = root;
        this.printerSpinner = printerSpinner;
        this.addPrinterButton = addPrinterButton;
        this.plusButton = plusButton;
        this.minusButton = minusButton;
        this.turnCard = turnCard;
        this.counterText = counterText;
        this.printButton = printButton;
        this.printNextButton = printNextButton;
        this.ticketSetupButton = ticketSetupButton;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflated with a null parent and without attaching. The caller attaches getRoot() where it
     * belongs.
     */
    public static PrintBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_print, null, false));
    }

    /**
     * Works on any view already inflated from this layout. The lookups must stay in the
     * constructor's parameter order.
     */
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
