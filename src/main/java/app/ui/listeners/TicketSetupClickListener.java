/*
 * Handles the ticket setup screen's buttons. Type 0 saves the four print toggles and the intro and
 * outro texts to AppHelper.prefs, moves a newly picked logo into place and closes the screen. Any
 * other type launches the logo picker, limited to images.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

import contract.ImageOnlyType;
import result.MediaRequest;
import app.util.AppHelper;
import work.opale.qcs.TicketSetupActivity;

/** Listeners for ticket settings setups. */
public final class TicketSetupClickListener implements View.OnClickListener {
    public final int type;
    public final TicketSetupActivity activity;

    public TicketSetupClickListener(TicketSetupActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // Each value gets its own editor and apply, so each write reaches the in-memory
                // preferences at once, in this order.
                boolean isEnabled = ((CheckBox) activity.bindings.logoCheck).isChecked();
                SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_logo_enabled", isEnabled);
                prefsEditor.apply();

                isEnabled = ((CheckBox) activity.bindings.introCheck).isChecked();
                prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_intro_enabled", isEnabled);
                prefsEditor.apply();

                isEnabled = ((CheckBox) activity.bindings.dateCheck).isChecked();
                prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_date_enabled", isEnabled);
                prefsEditor.apply();

                isEnabled = ((CheckBox) activity.bindings.outroCheck).isChecked();
                prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putBoolean("print_outro_enabled", isEnabled);
                prefsEditor.apply();

                String introContent = ((EditText) activity.bindings.introText).getText().toString();
                prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putString("print_intro_content", introContent);
                prefsEditor.apply();

                String outroContent = ((EditText) activity.bindings.outroText).getText().toString();
                prefsEditor = AppHelper.prefs.edit();
                prefsEditor.putString("print_outro_content", outroContent);
                prefsEditor.apply();

                // A newly picked logo replaces the stored one
                if (activity.viewModel.enabled) {
                    // The old logo.png is deleted before temp-logo.png in the app's files
                    // directory is renamed to it, so afterwards only the new image can hold that
                    // name.
                    activity.deleteFile("logo.png");
                    File tempLogoFile = new File(activity.getFilesDir(), "temp-logo.png");
                    File logoFile = new File(activity.getFilesDir(), "logo.png");
                    tempLogoFile.renameTo(logoFile);
                }
                // The screen closes right after saving, whether or not a logo was picked.
                activity.finish();
                break;
            }
            default: {
                MediaRequest r = new MediaRequest();
                // ImageOnlyType restricts the picker to images, and the picked result goes to
                // logoPickerLauncher.
                r.mediaType = ImageOnlyType.INSTANCE;
                activity.logoPickerLauncher.launch(r);
                break;
            }
        }
    }
}
