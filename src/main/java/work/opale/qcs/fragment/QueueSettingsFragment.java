/*
 * Shows and edits the queue display settings. z inflates the layout and binds its required child
 * views, H fills the adapters and attaches a listener to each control, and refreshViews copies the
 * current QueueSettings into those controls. The settings object is shared state: the constructor
 * loads the previously stored settings, setSettings replaces it, and refreshViews reads it to
 * redraw the preview number, colors, font, sound and text-to-speech controls. Calls must run in
 * the order z, then H, then refreshViews, because refreshViews uses binding, which only z sets,
 * and integerAdapter and fontManager, which only H sets.
 */
package work.opale.qcs.fragment;

import views.ResourceUtils;

import app.ui.listeners.BaseActivity;

import app.devices.list.SelectionAdapter;
import app.devices.list.OptionAdapter;

import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import base.BaseFragment;

import app.util.AppHelper;

import app.dialogs.TurnDialogHolder;

import databinding.FragmentQueueSettingsBinding;

import app.listeners.QueueSettingsSelectionListener;
import app.listeners.QueueSettingsCheckListener;
import app.listeners.QueueSettingsClickListener;

import java.util.ArrayList;

import app.misc.TextToSpeechManager;
import app.misc.TaskQueueHolder;
import app.misc.AppUtils;

import work.opale.qcs.R;

public class QueueSettingsFragment extends BaseFragment {
    /**
     * Built at the end of z, and only when every required child view was found; it is null before
     * that.
     */
    public FragmentQueueSettingsBinding binding;
    public QueueDevice queueHelper;
    public QueueSettings settings;
    public ArrayAdapter integerAdapter;
    public TurnDialogHolder fontManager;
    public BaseActivity settingsHelper;
    public TextToSpeechManager ttsManager;
    public SelectionAdapter languageAdapter;
    /**
     * Spinner position of the chosen speech language. It stays -1 when the saved language is not
     * in the engine's list. H sets it on a match, and setSettings reads it back from the spinner.
     */
    public int selectedPosition = -1;
    public QueueSettingsFragment() {
      // Starts from the previously stored settings, so the screen opens with them before any
      // setSettings call.
      settings = AppHelper.getPreviousQueueSettings();
        try {
            settings.clone();

        } catch (CloneNotSupportedException e) {

        }

    }

    /**
     * Each lookup first stores the wanted id in i, so when a view is missing, the exception after
     * the nested checks names exactly that id. For example, a layout without switch_blink fails
     * with that resource name.
     */
    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent and without attaching, so the returned root is the layout's own
        // top view, which is later cast to ConstraintLayout.
        View view = inflater.inflate(R.layout.fragment_queue_settings, null, false);
        int i = R.id.view_divider;
        View viewDivider = ResourceUtils.findChildViewById(view, R.id.view_divider);
        if (viewDivider != null) {
            i = R.id.switch_blink;
            SwitchCompat switchBlink = (SwitchCompat) ResourceUtils.findChildViewById(view, R.id.switch_blink);
            if (switchBlink != null) {
                i = R.id.constraint_layout;
                if ((ConstraintLayout) ResourceUtils.findChildViewById(view, R.id.constraint_layout) != null) {
                i = R.id.screen_color_button;
                MaterialButton screenColorButton = (MaterialButton) ResourceUtils.findChildViewById(view, R.id.screen_color_button);
                if (screenColorButton != null) {
                    i = R.id.select_count_of_digits_spinner;
                    Spinner selectCountOfDigitsSpinner = (Spinner) ResourceUtils.findChildViewById(view, R.id.select_count_of_digits_spinner);
                    if (selectCountOfDigitsSpinner != null) {
                        i = R.id.check_box_sound_on_click;
                        SwitchCompat checkBoxSoundOnClick = (SwitchCompat) ResourceUtils.findChildViewById(view, R.id.check_box_sound_on_click);
                        if (checkBoxSoundOnClick != null) {
                            i = R.id.font_style_spinner;
                            Spinner fontStyleSpinner = (Spinner) ResourceUtils.findChildViewById(view, R.id.font_style_spinner);
                            if (fontStyleSpinner != null) {
                            i = R.id.letter_color_button;
                            MaterialButton letterColorButton = (MaterialButton) ResourceUtils.findChildViewById(view, R.id.letter_color_button);
                            if (letterColorButton != null) {
                                i = R.id.numbers;


                                TextView numbers = (TextView) ResourceUtils.findChildViewById(view, R.id.numbers);
                                if (numbers != null) {
                                    i = R.id.select_number_of_digits_hint;
                                    TextView selectNumberOfDigitsHint = (TextView) ResourceUtils.findChildViewById(view, R.id.select_number_of_digits_hint);
                                    if (selectNumberOfDigitsHint != null) {
                                        i = R.id.background_color_button;
                                        MaterialButton backgroundColorButton = (MaterialButton) ResourceUtils.findChildViewById(view, R.id.background_color_button);
                                        if (backgroundColorButton != null) {
                                            i = R.id.btn_save;
                                            Button btnSave = (Button) ResourceUtils.findChildViewById(view, R.id.btn_save);
                                            if (btnSave != null) {
                                                i = R.id.select_font_style_dropdown;
                                                Spinner selectFontStyleDropdown = (Spinner) ResourceUtils.findChildViewById(view, R.id.select_font_style_dropdown);
                                                if (selectFontStyleDropdown != null) {
                                                    i = R.id.switch_display_seconds;
                                                    SwitchCompat switchDisplaySeconds = (SwitchCompat) ResourceUtils.findChildViewById(view, R.id.switch_display_seconds);
                                                    if (switchDisplaySeconds != null) {
                                                        i = R.id.text_to_speech_end_input;
                                                        EditText textToSpeechEndInput = (EditText) ResourceUtils.findChildViewById(view, R.id.text_to_speech_end_input);
                                                        if (textToSpeechEndInput != null) {
                                                            i = R.id.text_to_speech_start_input;
                                                            EditText textToSpeechStartInput = (EditText) ResourceUtils.findChildViewById(view, R.id.text_to_speech_start_input);
                                                            if (textToSpeechStartInput != null) {
                                                                i = R.id.text_to_speech_divider;
                                                                View textToSpeechDivider = ResourceUtils.findChildViewById(view, R.id.text_to_speech_divider);
                                                                if (textToSpeechDivider != null) {
                                                                    i = R.id.text_to_speech_toggle;
                                                                    SwitchCompat textToSpeechToggle = (SwitchCompat) ResourceUtils.findChildViewById(view, R.id.text_to_speech_toggle);
                                                                    if (textToSpeechToggle != null) {
                                                                        i = R.id.text_to_speech_language;
                                                                        Spinner textToSpeechLanguage = (Spinner) ResourceUtils.findChildViewById(view, R.id.text_to_speech_language);
                                                                        if (textToSpeechLanguage != null) {
                                                                            // The root view itself is the ConstraintLayout. The
                                                                            // binding takes it plus every found child, in this
                                                                            // fixed argument order.
                                                                            ConstraintLayout layout = (ConstraintLayout) view;
                                                                            binding = new FragmentQueueSettingsBinding(layout, viewDivider, switchBlink,
                                                                                    screenColorButton, selectCountOfDigitsSpinner, checkBoxSoundOnClick,
                                                                                    fontStyleSpinner, letterColorButton, numbers, selectNumberOfDigitsHint,
                                                                                    backgroundColorButton, btnSave, selectFontStyleDropdown,
                                                                                    switchDisplaySeconds, textToSpeechEndInput, textToSpeechStartInput,
                                                                                    textToSpeechDivider, textToSpeechToggle, textToSpeechLanguage);
                                                                            return layout;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            }
                        }
                    }
                }
                }
            }
        }
        // Reached only when one lookup returned null; i still holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));

    }

    /**
     * Must run after z because it uses binding. It fills the adapters, restores the saved
     * language, registers the listeners and ends with refreshViews.
     */
    @Override
    public final void H(View view) {
        fontManager=TurnDialogHolder.getInstance(view.getContext());
        // Uses the same sample number, 23, that refreshViews formats into the preview.
        binding.sampleNumberText.setText(String.valueOf(23));

        ttsManager= TaskQueueHolder.instance;
        // Waits up to five seconds for the speech engine to list its languages
        ArrayList availableLocales=ttsManager.getAvailableLanguages();
        languageAdapter=new SelectionAdapter(availableLocales);

        binding.languageSpinner.setAdapter(languageAdapter);

        // Returns -1 when the engine does not offer the saved language. The spinner then stays on
        // its first item and selectedPosition stays -1.
        int index=languageAdapter.findLocaleIndex(settings.textToSpeechLanguage);
        if(index!=-1)
        {
            binding.languageSpinner.setSelection(index);
            // The adapter keeps its own copy of the chosen index, kept equal to the spinner's.
            languageAdapter.selectedIndex=index;
            selectedPosition=index;
        }

        // Digit counts offered to the user: values 1 to 4 sit at spinner positions 0 to 3.
        Integer[] numbers = {1, 2, 3, 4};
        integerAdapter = new ArrayAdapter(K(), android.R.layout.simple_spinner_item, numbers);
        integerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



        binding.digitsSpinner.setAdapter(integerAdapter);
        // Default position 2, which is 3 digits. refreshViews replaces it whenever
        // settings.digitsCount is one of 1 to 4.
        binding.digitsSpinner.setSelection(2);

        Context context = e();
        // The same adapter class is built with 0 for the font spinner here and with 1 for the
        // sound spinner below.
        OptionAdapter adapter = new OptionAdapter(context, 0);
        binding.fontSpinner.setAdapter(adapter);


        context = e();
        adapter = new OptionAdapter(context, 1);
        binding.soundSpinner.setAdapter(adapter);



        // The number passed with this fragment tells each shared listener class which control
        // fired. Selection codes run 0 to 3, check codes 0 to 3 and click codes 0 to 5, each
        // unique within its class.
        binding.digitsSpinner.setOnItemSelectedListener(new QueueSettingsSelectionListener(this,0));
        binding.displayZerosSwitch.setOnCheckedChangeListener(new QueueSettingsCheckListener(this,0));
        binding.letterColorButton.setOnClickListener(new QueueSettingsClickListener(this,0));
        binding.backgroundColorButton.setOnClickListener(new QueueSettingsClickListener(this,1));

        binding.fontSpinner.setOnItemSelectedListener(new QueueSettingsSelectionListener(this,1));
        binding.soundSwitch.setOnCheckedChangeListener(new QueueSettingsCheckListener(this,1));
        binding.soundSpinner.setOnItemSelectedListener(new QueueSettingsSelectionListener(this,2));
        binding.speechSwitch.setOnCheckedChangeListener(new QueueSettingsCheckListener(this,2));
        binding.blinkSwitch.setOnCheckedChangeListener(new QueueSettingsCheckListener(this,3));
        binding.languageSpinner.setOnItemSelectedListener(new QueueSettingsSelectionListener(this,3));
        binding.testBeforeButton.setOnClickListener(new QueueSettingsClickListener(this,2));
        binding.saveButton.setOnClickListener(new QueueSettingsClickListener(this,3));
        binding.closeButton.setOnClickListener(new QueueSettingsClickListener(this,4));
        binding.saveSpeechButton.setOnClickListener(new QueueSettingsClickListener(this,5));
        // Listeners are attached before this call, so any setChecked in refreshViews that changes
        // a switch's state also reaches its check listener.
        refreshViews();
    }

    /**
     * Requires H to have run. Before H, integerAdapter and fontManager are null and this throws
     * NullPointerException. Only languageAdapter is checked for null here.
     */
    public final void refreshViews() {

    binding.previewText.setTextColor(settings.textColor);
    binding.previewText.setBackgroundColor(settings.backgroundColor);
    // getPosition matches the boxed value by equals. A digitsCount of 4 gives position 3, while 0
    // or 5 give -1, which leaves the current selection unchanged.
    int position=integerAdapter.getPosition(settings.digitsCount);
    if (position!=-1)
    {binding.digitsSpinner.setSelection(position);}
    binding.displayZerosSwitch.setChecked(settings.displayZeros);
    // The preview shows 23 formatted by AppUtils.formatNumber under the current settings, next to
    // the colors set just above.
    binding.previewText.setText(AppUtils.formatNumber(23,settings));
    binding.letterColorButton.setBackgroundColor(settings.textColor);
    binding.backgroundColorButton.setBackgroundColor(settings.backgroundColor);
    // fontId serves both as the typeface key and, on the next line, as the font spinner position,
    // so the spinner's item order is taken to follow fontId.
    Typeface typeface=fontManager.getTypeface(settings.fontId);
    binding.fontSpinner.setSelection(settings.fontId);
    binding.previewText.setTypeface(typeface);
        binding.blinkSwitch.setChecked(settings.blinkEnabled);
        binding.soundSwitch.setChecked(settings.soundEnabled);
        // The sound spinner is usable only while sound is on. soundId is used directly as its
        // position.
        binding.soundSpinner.setEnabled(settings.soundEnabled);
    binding.soundSpinner.setSelection(settings.soundId);
    binding.soundSpinner.setSelection(settings.soundId);
        binding.speechSwitch.setChecked(settings.textToSpeechEnabled);
        // Every speech control follows textToSpeechEnabled: the language spinner, both text fields
        // and the save speech button.
        binding.languageSpinner.setEnabled(settings.textToSpeechEnabled);
        binding.textBeforeField.setEnabled(settings.textToSpeechEnabled);

        binding.saveSpeechButton.setEnabled(settings.textToSpeechEnabled);
        binding.textBeforeField.setText(settings.textBeforeNumber);
        binding.textAfterField.setEnabled(settings.textToSpeechEnabled);
        binding.textAfterField.setText(settings.textAfterNumber);
        // Skips the language step while languageAdapter is unset. Unlike H, this step does not
        // update selectedPosition.
        if(languageAdapter!=null)
        {

            int index=languageAdapter.findLocaleIndex(settings.textToSpeechLanguage);
            if(index!=-1)
            {
                binding.languageSpinner.setSelection(index);
                languageAdapter.selectedIndex=index;
            }
        }


    }
    /**
     * Replaces settings with the clone of the argument. On CloneNotSupportedException the old
     * settings stay in place and the error is only logged.
     */
    public final void  setSettings(QueueSettings queueSettings)
    {

        try {
            settings=(QueueSettings)queueSettings.clone();
            queueSettings.clone();
            // Views are redrawn only when l() returns true. Otherwise the new settings wait for a
            // later refreshViews.
            if(l())
            {
               refreshViews();
            }
            // Runs whether or not the views were refreshed. If binding is not created yet, this
            // throws NullPointerException, which is caught and logged below, after settings has
            // already been replaced.
            selectedPosition = binding.languageSpinner.getSelectedItemPosition();
        } catch (CloneNotSupportedException e) {
            Log.e("QueueSettingsFragment","setSettings error:  "+e.getMessage());
        }
        catch (NullPointerException e)
        {
            Log.e("QueueSettingsFragment","setSettings error:  "+e.getMessage());
        }
    }
}
