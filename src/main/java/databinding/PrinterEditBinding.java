/*
 * Holds the views of the edit-printer form as public final fields, most text entries paired with
 * the TextInputLayout that wraps them. The constructor only stores what it is given and does no
 * lookup of its own, so whoever builds it must pass views already found in the inflated layout, in
 * the parameter order shown.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the edit-printer screen (layout 0x7f0e0027), built by PrinterEditActivity from
 * the views it looked up: saveButton is the test print button, testButton the save button.
 */
public final class PrinterEditBinding {
    /**
     * Root of the form, passed in rather than looked up by id.
     */
    public final ScrollView root;
    public final LinearLayout deviceGroup;
    /**
     * Each input below is followed by its TextInputLayout, the Material view that shows the
     * field's hint and error text.
     */
    public final EditText charsInput;
    public final TextInputLayout charsLayout;
    public final EditText charsetIdInput;
    public final TextInputLayout charsetIdLayout;
    public final EditText charsetNameInput;
    public final TextInputLayout charsetNameLayout;
    public final EditText dpiInput;
    public final TextInputLayout dpiLayout;
    public final EditText addressInput;
    public final TextInputLayout addressLayout;
    public final EditText nameInput;
    public final TextInputLayout nameLayout;
    public final EditText portInput;
    public final TextInputLayout portLayout;
    public final Button saveButton;
    public final EditText widthInput;
    public final TextInputLayout widthLayout;
    public final Button testButton;
    public final Button scanButton;
    public final LinearLayout manualGroup;

    /**
     * Twenty-two arguments, stored one to one; several share a type (EditText, TextInputLayout,
     * Button), so swapping two of them still compiles and binds the wrong view without any error.
     */
    public PrinterEditBinding(ScrollView root, LinearLayout deviceGroup, EditText charsInput, TextInputLayout charsLayout,
            EditText charsetIdInput, TextInputLayout charsetIdLayout, EditText charsetNameInput,
            TextInputLayout charsetNameLayout, EditText dpiInput, TextInputLayout dpiLayout, EditText
            addressInput, TextInputLayout addressLayout, EditText nameInput, TextInputLayout nameLayout,
            EditText portInput, TextInputLayout portLayout, Button saveButton, EditText widthInput,
            TextInputLayout widthLayout, Button testButton, Button scanButton, LinearLayout manualGroup) {
        // No null check is made, so a null argument stays null in its field until a caller touches
        // it.
        this.root = root;
        this.deviceGroup = deviceGroup;
        this.charsInput = charsInput;
        this.charsLayout = charsLayout;
        this.charsetIdInput = charsetIdInput;
        this.charsetIdLayout = charsetIdLayout;
        this.charsetNameInput = charsetNameInput;
        this.charsetNameLayout = charsetNameLayout;
        this.dpiInput = dpiInput;
        this.dpiLayout = dpiLayout;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.portInput = portInput;
        this.portLayout = portLayout;
        this.saveButton = saveButton;
        this.widthInput = widthInput;
        this.widthLayout = widthLayout;
        this.testButton = testButton;
        this.scanButton = scanButton;
        this.manualGroup = manualGroup;
    }
}
