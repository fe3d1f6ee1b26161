/*
 * Builds the add-printer screen's binding. inflate creates activity_printer_add and hands it to
 * bind. bind looks up every view by id with RequiredViews.require and casts the root to
 * ScrollView. Each input field comes paired with its TextInputLayout, so every setting is two
 * fields, one for the text and one for the box around it. Adding a setting means adding both views
 * to the layout, both fields, both constructor parameters and both lookups, all in matching
 * positions.
 */
package databinding;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;


import com.google.android.material.textfield.TextInputLayout;

import work.opale.qcs.R;

/**
 * View binding of the add-printer screen (layout activity_printer_add): the printer settings, the
 * connection type, the Bluetooth choice (testButton), the network address, test print
 * (confirmButton) and save.
 */
public final class PrinterAddBinding {
    public final ScrollView root;
    public final EditText name;
    /**
     * The layout around name. The same field and layout pairing repeats for width, dpi,
     * charsPerLine, charsetName, charsetId, address and port.
     */
    public final TextInputLayout nameLayout;
    public final EditText width;
    public final TextInputLayout widthLayout;
    public final EditText dpi;
    public final TextInputLayout dpiLayout;
    public final EditText charsPerLine;
    public final TextInputLayout charsPerLineLayout;
    public final EditText charsetName;
    public final TextInputLayout charsetNameLayout;
    public final EditText charsetId;
    public final TextInputLayout charsetIdLayout;
    public final RadioGroup modeGroup;
    /**
     * Holds the views for a Bluetooth printer, next to ipSection for a network printer.
     */
    public final LinearLayout bluetoothSection;
    public final Button testButton;
    /**
     * Bound to the view with id manual_section.
     */
    public final LinearLayout ipSection;
    public final EditText address;
    public final TextInputLayout addressLayout;
    public final EditText port;
    public final TextInputLayout portLayout;
    public final Button confirmButton;
    public final Button saveButton;

    /**
     * Arguments are positional and alternate between EditText and TextInputLayout. A slip of one
     * place still compiles but shifts every later field onto the wrong view.
     */
    private PrinterAddBinding(ScrollView root, EditText name, TextInputLayout nameLayout, EditText width, TextInputLayout
            widthLayout, EditText dpi, TextInputLayout dpiLayout, EditText charsPerLine, TextInputLayout
            charsPerLineLayout, EditText charsetName, TextInputLayout charsetNameLayout, EditText
            charsetId, TextInputLayout charsetIdLayout, RadioGroup modeGroup, LinearLayout
            bluetoothSection, Button testButton, LinearLayout ipSection, EditText address,
            TextInputLayout addressLayout, EditText port, TextInputLayout portLayout, Button
            confirmButton, Button saveButton) {
        this.root = root;
        this.name = name;
        this.nameLayout = nameLayout;
        this.width = width;
        this.widthLayout = widthLayout;
        this.dpi = dpi;
        this.dpiLayout = dpiLayout;
        this.charsPerLine = charsPerLine;
        this.charsPerLineLayout = charsPerLineLayout;
        this.charsetName = charsetName;
        this.charsetNameLayout = charsetNameLayout;
        this.charsetId = charsetId;
        this.charsetIdLayout = charsetIdLayout;
        this.modeGroup = modeGroup;
        this.bluetoothSection = bluetoothSection;
        this.testButton = testButton;
        this.ipSection = ipSection;
        this.address = address;
        this.addressLayout = addressLayout;
        this.port = port;
        this.portLayout = portLayout;
        this.confirmButton = confirmButton;
        this.saveButton = saveButton;
    }

    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflated with a null parent and without attaching. The caller places getRoot() itself.
     */
    public static PrinterAddBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_printer_add, null, false));
    }

    /**
     * Looks up the 22 child views in the exact order of the constructor's parameters, after the
     * root.
     */
    public static PrinterAddBinding bind(View rootView) {
        // The cast requires the layout's root to be a ScrollView. Any other root throws a
        // ClassCastException here.
        return new PrinterAddBinding((ScrollView) rootView,
                require(rootView, R.id.name_input),
                require(rootView, R.id.name_layout),
                require(rootView, R.id.width_input),
                require(rootView, R.id.width_layout),
                require(rootView, R.id.dpi_input),
                require(rootView, R.id.dpi_layout),
                require(rootView, R.id.chars_input),
                require(rootView, R.id.chars_layout),
                require(rootView, R.id.charset_name_input),
                require(rootView, R.id.charset_name_layout),
                require(rootView, R.id.charset_id_input),
                require(rootView, R.id.charset_id_layout),
                require(rootView, R.id.mode_group),
                require(rootView, R.id.bluetooth_section),
                require(rootView, R.id.bt_scan_button),
                require(rootView, R.id.manual_section),
                require(rootView, R.id.address_input),
                require(rootView, R.id.address_layout),
                require(rootView, R.id.port_input),
                require(rootView, R.id.port_layout),
                require(rootView, R.id.test_print_button),
                require(rootView, R.id.save_button));
    }
}
