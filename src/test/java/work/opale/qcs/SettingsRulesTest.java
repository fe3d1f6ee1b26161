package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static work.opale.qcs.TestSupport.start;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.device.connection.QueueSettings;
import app.misc.AppUtils;
import app.util.AppHelper;
import work.opale.qcs.fragment.QueueSettingsFragment;

/** Ticket content, queue display settings, number formatting and the remote keypad. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void ticketSetupWritesWhatTicketsContain() {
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
        assertFalse(AppHelper.prefs.getBoolean("print_logo_enabled", true));
        intro.performClick();
        assertFalse(AppHelper.prefs.getBoolean("print_intro_enabled", true));
        date.performClick();
        assertTrue(AppHelper.prefs.getBoolean("print_date_enabled", false));
        outro.performClick();
        assertFalse(AppHelper.prefs.getBoolean("print_outro_enabled", true));

        ((EditText) activity.bindings.introText).setText("Hello");
        ((EditText) activity.bindings.outroText).setText("Bye");
        ((View) activity.bindings.primaryButton).performClick();
        assertEquals("Hello", AppHelper.prefs.getString("print_intro_content", null));
        assertEquals("Bye", AppHelper.prefs.getString("print_outro_content", null));
        assertFalse(AppHelper.prefs.getBoolean("print_logo_enabled", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formatNumberPadsOnlyWhenZerosAreShown() {
        QueueSettings s = new QueueSettings();
        s.digitsCount = 3;
        s.displayZeros = true;
        assertEquals("007", AppUtils.formatNumber(7, s));
        assertEquals("1234", AppUtils.formatNumber(1234, s));
        s.digitsCount = 1;
        assertEquals("7", AppUtils.formatNumber(7, s));
        s.digitsCount = 4;
        s.displayZeros = false;
        assertEquals("7", AppUtils.formatNumber(7, s));
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void queueSettingsEditPreviewAndSave() {
        QueueSettings defaults = new QueueSettings();
        AppHelper.prefs.edit().putInt("settings.textColor", 0xFF00FF00)
                .putInt("settings.backgroundColor", 0xFF0000FF).commit();
        QueueSettingsActivity activity = start(QueueSettingsActivity.class);
        QueueSettingsFragment fragment = (QueueSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(2131427700);
        TextView preview = fragment.binding.previewText;
        assertEquals("23", preview.getText().toString());
        assertEquals(0xFF00FF00, preview.getCurrentTextColor());

        // Three digits with zeros, then without zeros.
        fragment.binding.digitsSpinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("023", preview.getText().toString());
        fragment.binding.displayZerosSwitch.performClick();
        assertEquals("23", preview.getText().toString());

        // Both colour buttons ask, then put back the default colour.
        fragment.binding.letterColorButton.performClick();
        confirmLatestDialog();
        assertEquals(defaults.textColor, preview.getCurrentTextColor());
        fragment.binding.backgroundColorButton.performClick();
        confirmLatestDialog();
        assertEquals(defaults.backgroundColor, ((ColorDrawable) preview.getBackground()).getColor());

        fragment.binding.textBeforeField.setText("  Ticket ");
        fragment.binding.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        QueueSettings saved = AppHelper.getPreviousQueueSettings();
        assertEquals(3, saved.digitsCount);
        assertFalse(saved.displayZeros);
        assertEquals(defaults.textColor, saved.textColor);
        assertEquals(defaults.backgroundColor, saved.backgroundColor);
        assertEquals("Ticket", saved.textBeforeNumber);

        // Reset to defaults changes the screen only; nothing is saved until the next save.
        QueueSettingsActivity again = start(QueueSettingsActivity.class);
        QueueSettingsFragment second = (QueueSettingsFragment)
                again.getSupportFragmentManager().findFragmentById(2131427700);
        assertEquals("23", second.binding.previewText.getText().toString());
        second.binding.testBeforeButton.performClick();
        assertEquals("23", second.binding.previewText.getText().toString());
        assertTrue(second.binding.displayZerosSwitch.isChecked());
        assertEquals(3, AppHelper.getPreviousQueueSettings().digitsCount);
    }

    @Test
    public void keypadKeepsAtMostTheDefaultDigits() {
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
        activity.binding.button7.performClick();
        assertEquals("42", counter.getText().toString());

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
