/*
 * Holds the display settings views for QueueSettingsFragment. Fifteen views come in as constructor
 * arguments. Five more are looked up by id under root with RequiredViews.require. The constructor
 * stores only what the fragment uses, so some parameters are accepted and not kept.
 */
package databinding;

import static databinding.RequiredViews.require;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import work.opale.qcs.R;

/**
 * View binding of the display settings (layout fragment_queue_settings), built by
 * QueueSettingsFragment from the views it looked up. The two sections and the defaults, test
 * speech and close buttons are not passed in; they are taken from the root here.
 */
public final class FragmentQueueSettingsBinding {
    public final SwitchCompat blinkSwitch;
    public final Spinner digitsSpinner;
    public final SwitchCompat soundSwitch;
    public final Spinner fontSpinner;
    public final MaterialButton letterColorButton;
    public final TextView previewText;
    public final TextView sampleNumberText;
    public final MaterialButton backgroundColorButton;
    public final Button saveButton;
    public final Spinner soundSpinner;
    public final SwitchCompat displayZerosSwitch;
    public final EditText textAfterField;
    public final EditText textBeforeField;
    public final SwitchCompat speechSwitch;
    public final Spinner languageSpinner;
    public final LinearLayout generalSettings;
    public final LinearLayout deviceSettings;
    public final Button testBeforeButton;
    public final Button saveSpeechButton;
    public final Button closeButton;

    /**
     * root is used only to find the five views looked up below. Arguments are positional, and many
     * share a type (Spinner, SwitchCompat, EditText), so the caller's order must match this list.
     */
    public FragmentQueueSettingsBinding(ConstraintLayout root, View viewDivider, SwitchCompat blinkSwitch,
            MaterialButton screenColorButton, Spinner digitsSpinner, SwitchCompat soundSwitch,
            Spinner fontSpinner, MaterialButton letterColorButton, TextView previewText,
            TextView sampleNumberText, MaterialButton backgroundColorButton, Button saveButton,
            Spinner soundSpinner, SwitchCompat displayZerosSwitch, EditText textAfterField,
            EditText textBeforeField, View textToSpeechDivider, SwitchCompat speechSwitch,
            Spinner languageSpinner) {
        this.blinkSwitch = blinkSwitch;
        this.digitsSpinner = digitsSpinner;
        this.soundSwitch = soundSwitch;
        this.fontSpinner = fontSpinner;
        this.letterColorButton = letterColorButton;
        this.previewText = previewText;
        this.sampleNumberText = sampleNumberText;
        this.backgroundColorButton = backgroundColorButton;
        this.saveButton = saveButton;
        this.soundSpinner = soundSpinner;
        this.displayZerosSwitch = displayZerosSwitch;
        this.textAfterField = textAfterField;
        this.textBeforeField = textBeforeField;
        this.speechSwitch = speechSwitch;
        this.languageSpinner = languageSpinner;
        this.generalSettings = require(root, R.id.general_settings);
        this.deviceSettings = require(root, R.id.device_settings);
        // Holds the view with id btn_defaults, whatever the field name says.
        this.testBeforeButton = require(root, R.id.btn_defaults);
        // Holds the view with id btn_test_speech. Code calling saveSpeechButton gets that button.
        this.saveSpeechButton = require(root, R.id.btn_test_speech);
        this.closeButton = require(root, R.id.btn_close);
    }
}
