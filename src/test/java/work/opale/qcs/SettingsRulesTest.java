/*
 * Checks four settings screens through their widgets and the shared preferences they write. The
 * tests cover the ticket content boxes and texts, the queue display preview and saved settings,
 * the language picker in the options menu, and the remote keypad's digit entry. Each test starts
 * its screen with TestSupport.start, which sets up the activity and idles the main looper. It then
 * clicks or sets views and reads the results back from AppHelper.prefs or
 * AppHelper.getPreviousQueueSettings.
 */
package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static work.opale.qcs.TestSupport.start;
import static work.opale.qcs.TestSupport.startNext;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.device.connection.QueueSettings;
import app.util.AppHelper;
import work.opale.qcs.fragment.QueueSettingsFragment;

/** Ticket content, queue display settings, the app language and the remote keypad. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void ticketSetupWritesWhatTicketsContain() {
        // The date box is turned off before the screen starts, so the test shows that the boxes
        // reflect stored values. The other three boxes come up checked without any stored value.
        AppHelper.prefs.edit().putBoolean("print_date_enabled", false).commit();
        TicketSetupActivity activity = start(TicketSetupActivity.class);
        CheckBox logo = (CheckBox) activity.bindings.logoCheck;
        CheckBox intro = (CheckBox) activity.bindings.introCheck;
        CheckBox date = (CheckBox) activity.bindings.dateCheck;
        CheckBox outro = (CheckBox) activity.bindings.outroCheck;
        assertTrue(logo.isChecked() && intro.isChecked() && outro.isChecked());
        assertFalse(date.isChecked());
        assertEquals(activity.getString(R.string.print_default_intro),
                ((EditText) activity.bindings.introText).getText().toString());

        // Each box is saved as soon as it is clicked.
        logo.performClick();
        // The default passed to getBoolean is the opposite of the expected value, so the assertion
        // can only pass if the click really wrote the key. Here a missing key would give true.
        assertFalse(AppHelper.prefs.getBoolean("print_logo_enabled", true));
        intro.performClick();
        assertFalse(AppHelper.prefs.getBoolean("print_intro_enabled", true));
        date.performClick();
        // The default is false here, so only a written key can make this true.
        assertTrue(AppHelper.prefs.getBoolean("print_date_enabled", false));
        outro.performClick();
        assertFalse(AppHelper.prefs.getBoolean("print_outro_enabled", true));

        ((EditText) activity.bindings.introText).setText("Hello");
        ((EditText) activity.bindings.outroText).setText("Bye");
        ((View) activity.bindings.primaryButton).performClick();
        // A null default proves that the primary button wrote the intro text.
        assertEquals("Hello", AppHelper.prefs.getString("print_intro_content", null));
        assertEquals("Bye", AppHelper.prefs.getString("print_outro_content", null));
        // Saving the texts leaves the logo box as its click stored it (false).
        assertFalse(AppHelper.prefs.getBoolean("print_logo_enabled", true));
        assertTrue(activity.isFinishing());
    }

    /** Taps the swatch of this colour in the colour dialog, then the dialog's button. */
    private static void pickColor(String color, int button) {
        // The latest dialog is the one just opened by the colour button's click, so that click
        // must come first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> swatch = new ArrayList<>();
        // Swatches are matched by content description containing the colour string, and the first
        // match is tapped.
        dialog.getWindow().getDecorView().findViewsWithText(swatch, color, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatch.get(0).performClick();
        dialog.getButton(button).performClick();
        // The button's click handlers may post work, and it must run before the caller asserts on
        // the preview.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void queueSettingsEditPreviewAndSave() {
        AppHelper.prefs.edit().putInt("settings.textColor", 0xFF00FF00)
                .putInt("settings.backgroundColor", 0xFF0000FF).commit();
        QueueSettingsActivity activity = start(QueueSettingsActivity.class);
        QueueSettingsFragment fragment = (QueueSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(2131427700);
        TextView preview = fragment.binding.previewText;
        // The preview shows a sample number: "23" under the stored settings.
        assertEquals("23", preview.getText().toString());
        assertEquals(0xFF00FF00, preview.getCurrentTextColor());

        // Three digits with zeros, then without zeros.
        fragment.binding.digitsSpinner.setSelection(2);
        // The spinner's selection listener is delivered through the main looper, so the preview
        // updates only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("023", preview.getText().toString());
        // Turning zeros off drops the padding, so the preview goes back to "23" while three digits
        // stay selected.
        fragment.binding.displayZerosSwitch.performClick();
        assertEquals("23", preview.getText().toString());

        // Each colour button offers swatches: Cancel keeps the colour, OK takes the picked one.
        fragment.binding.letterColorButton.performClick();
        pickColor("#2196F3", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0xFF00FF00, preview.getCurrentTextColor());
        fragment.binding.letterColorButton.performClick();
        pickColor("#2196F3", AlertDialog.BUTTON_POSITIVE);
        assertEquals(0xFF2196F3, preview.getCurrentTextColor());
        // The colour button's own background also takes the chosen colour as a ColorDrawable.
        assertEquals(0xFF2196F3, ((ColorDrawable) fragment.binding.letterColorButton.getBackground()).getColor());
        fragment.binding.backgroundColorButton.performClick();
        pickColor("#FFEB3B", AlertDialog.BUTTON_POSITIVE);
        assertEquals(0xFFFFEB3B, ((ColorDrawable) preview.getBackground()).getColor());

        fragment.binding.textBeforeField.setText("  Ticket ");
        fragment.binding.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Reads back what the save button stored, so the values below are the persisted ones, not
        // the widgets' state.
        QueueSettings saved = AppHelper.getPreviousQueueSettings();
        assertEquals(3, saved.digitsCount);
        assertFalse(saved.displayZeros);
        assertEquals(0xFF2196F3, saved.textColor);
        assertEquals(0xFFFFEB3B, saved.backgroundColor);
        assertEquals("Ticket", saved.textBeforeNumber);
        // A display started afterwards shows its number in the chosen colour.
        ActivityController<DisplayActivity> display = Robolectric.buildActivity(DisplayActivity.class).setup();
        assertEquals(0xFF2196F3, ((TextView) display.get().binding.counterText).getCurrentTextColor());
        display.pause().stop().destroy();

        // Reset to defaults changes the screen only; nothing is saved until the next save.
        QueueSettingsActivity again = start(QueueSettingsActivity.class);
        QueueSettingsFragment second = (QueueSettingsFragment)
                again.getSupportFragmentManager().findFragmentById(2131427700);
        assertEquals("23", second.binding.previewText.getText().toString());
        second.binding.testBeforeButton.performClick();
        // After the click the preview is still "23", but now because two digits with zeros is the
        // default, as the checked switch shows.
        assertEquals("23", second.binding.previewText.getText().toString());
        assertTrue(second.binding.displayZerosSwitch.isChecked());
        // The stored digit count is still the saved 3.
        assertEquals(3, AppHelper.getPreviousQueueSettings().digitsCount);
    }

    /**
     * Runs the app under a Swedish locale, a language the picker has no row for.
     */
    @Test
    @Config(qualifiers = "sv")
    public void languagePickerStartsOnTheShownLanguageAndRestartsInTheChosenOne() {
        MainActivity main = start(MainActivity.class);
        // The picker is the action view of the language menu item, so the options menu must
        // already be built by setup.
        Spinner picker = (Spinner) main.optionsMenu.findItem(R.id.item_language).getActionView();
        // Swedish has no row: the picker shows English, the strings shown, and changes nothing.
        assertEquals("en", ((Locale) picker.getSelectedItem()).getLanguage());
        // No language-changed dialog comes up at start, because the initial selection does not
        // count as a choice.
        assertNotEquals(main.getString(R.string.languageChangedDialogMessage),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Nor is a language stored.
        assertFalse(AppHelper.prefs.contains("app_language"));

        // Picker rows follow R.array.locales, so the index of "fr" in that array selects French.
        picker.setSelection(Arrays.asList(main.getResources().getStringArray(R.array.locales)).indexOf("fr"));
        ShadowLooper.idleMainLooper();
        // Choosing a language stores it at once, before the dialog is answered.
        assertEquals("fr", AppHelper.prefs.getString("app_language", null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's OK button makes the app start MainActivity again; startNext launches that
        // started screen, which now resolves strings in French.
        assertEquals("Numéro", startNext(null, MainActivity.class).getString(R.string.tts_text_before_number));
    }

    @Test
    public void keypadKeepsAtMostTheDefaultDigits() {
        // With the default settings, the counter holds at most 2 digits, padded with zeros.
        RemoteControlActivity activity = start(RemoteControlActivity.class);
        TextView counter = activity.binding.counterText;
        counter.setText("00");
        // Leading zeros do not count; the default settings show 2 digits with zeros.
        activity.binding.button0.performClick();
        assertEquals("00", counter.getText().toString());
        activity.binding.button4.performClick();
        assertEquals("04", counter.getText().toString());
        activity.binding.button2.performClick();
        assertEquals("42", counter.getText().toString());
        // A third digit is ignored: "42" plus 7 stays "42" rather than shifting to "27".
        activity.binding.button7.performClick();
        assertEquals("42", counter.getText().toString());

        // Backspace drops the last digit and pads again: 42 to "04", then to "00". On "00" it has
        // nothing left to drop and stays "00".
        activity.binding.buttonBackspace.performClick();
        assertEquals("04", counter.getText().toString());
        activity.binding.buttonBackspace.performClick();
        assertEquals("00", counter.getText().toString());
        activity.binding.buttonBackspace.performClick();
        assertEquals("00", counter.getText().toString());
        activity.binding.button9.performClick();
        assertEquals("09", counter.getText().toString());
    }
}
