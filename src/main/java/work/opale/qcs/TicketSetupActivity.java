/*
 * Shows the ticket print settings and restores them from AppHelper.prefs. onCreate binds nine
 * views in a checked order and fills four checkboxes and the intro and outro texts from stored
 * values or their defaults. It then attaches change and click listeners, shows the logo bitmap and
 * registers a result launcher. onDestroy removes the temp-logo.png file from the app's private
 * storage.
 */
package work.opale.qcs;

import views.ResourceUtils;

import holders.ActivityTicketSetupBinding;

import app.ui.listeners.TicketSetupClickListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CheckedChangeListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import contracts.ResultContract;

import app.util.AppHelper;

import result.ResultLauncher;

import androidx.lifecycle.ViewModelProvider;

import results.ResultCallback;

import viewmodel.ToggleViewModel;

public class TicketSetupActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;
  public ActivityTicketSetupBinding bindings;
  public ToggleViewModel viewModel;
  /**
   * Set at the very end of onCreate, after every view is bound.
   */
  public ResultLauncher logoPickerLauncher;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Bind the layout views; a missing one is reported by its resource name.
    View root = this.getLayoutInflater().inflate(2131623979, null, false);
    // missingId always holds the id of the view about to be looked up, so the exception below
    // names the first absent view.
    int missingId = 2131427578;
    CheckBox dateCheck = (CheckBox) ResourceUtils.findChildViewById(root, 2131427578);
    if (dateCheck != null) {
      missingId = 2131427765;
      CheckBox introCheck = (CheckBox) ResourceUtils.findChildViewById(root, 2131427765);
      if (introCheck != null) {
        missingId = 2131427766;
        EditText introText = (EditText) ResourceUtils.findChildViewById(root, 2131427766);
        if (introText != null) {
          missingId = 2131427828;
          CheckBox logoCheck = (CheckBox) ResourceUtils.findChildViewById(root, 2131427828);
          if (logoCheck != null) {
            missingId = 2131427830;
            ImageView logoImage = (ImageView) ResourceUtils.findChildViewById(root, 2131427830);
            if (logoImage != null) {
              missingId = 2131427982;
              CheckBox outroCheck = (CheckBox) ResourceUtils.findChildViewById(root, 2131427982);
              if (outroCheck != null) {
                missingId = 2131427983;
                EditText outroText = (EditText) ResourceUtils.findChildViewById(root, 2131427983);
                if (outroText != null) {
                  missingId = 2131428080;
                  Button primaryButton = (Button) ResourceUtils.findChildViewById(root, 2131428080);
                  if (primaryButton != null) {
                    missingId = 2131428112;
                    Button secondaryButton = (Button) ResourceUtils.findChildViewById(root, 2131428112);
                    if (secondaryButton != null) {
                      // The layout root must be a LinearLayout, or this cast throws
                      // ClassCastException.
                      LinearLayout layout = (LinearLayout) root;
                      ActivityTicketSetupBinding binding = new ActivityTicketSetupBinding(0);
                      binding.dateCheck = dateCheck;
                      binding.introCheck = introCheck;
                      binding.introText = introText;
                      binding.logoCheck = logoCheck;
                      binding.logoImage = logoImage;
                      binding.outroCheck = outroCheck;
                      binding.outroText = outroText;
                      binding.primaryButton = primaryButton;
                      binding.secondaryButton = secondaryButton;
                      this.bindings = binding;
                      this.setContentView(layout);
                      this.setTitle(R.string.ticket_settings);
                      // ViewModelProvider hands back the same ToggleViewModel for this activity
                      // across configuration changes.
                      this.viewModel = new ViewModelProvider(this).get(ToggleViewModel.class);

                      ((CheckBox) this.bindings.logoCheck).setChecked(AppHelper.prefs.getBoolean("print_logo_enabled", true));
                      ((CheckBox) this.bindings.introCheck).setChecked(AppHelper.prefs.getBoolean("print_intro_enabled", true));
                      ((CheckBox) this.bindings.dateCheck).setChecked(AppHelper.prefs.getBoolean("print_date_enabled", true));
                      ((CheckBox) this.bindings.outroCheck).setChecked(AppHelper.prefs.getBoolean("print_outro_enabled", true));
                      // Intro and outro text fall back to the localized default strings when
                      // nothing is stored.
                      this.bindings.introText.setText(AppHelper.prefs.getString("print_intro_content", this.getString(R.string.print_default_intro)));
                      this.bindings.outroText.setText(AppHelper.prefs.getString("print_outro_content", this.getString(R.string.print_default_outro)));

                      ((CheckBox) this.bindings.logoCheck).setOnCheckedChangeListener(new CheckedChangeListener(1));
                      ((CheckBox) this.bindings.introCheck).setOnCheckedChangeListener(new CheckedChangeListener(2));
                      ((CheckBox) this.bindings.dateCheck).setOnCheckedChangeListener(new CheckedChangeListener(3));
                      ((CheckBox) this.bindings.outroCheck).setOnCheckedChangeListener(new CheckedChangeListener(4));

                      ((ImageView) this.bindings.logoImage).setImageBitmap(AppHelper.loadLogoBitmap(this));
                      ((Button) this.bindings.primaryButton).setOnClickListener(new TicketSetupClickListener(this, 0));
                      ((Button) this.bindings.secondaryButton).setOnClickListener(new TicketSetupClickListener(this, 1));
                      this.logoPickerLauncher = this.registerForResult(new ResultContract(1), new ResultCallback(this, 4));
                      return;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  /**
   * Runs on every destroy. Context.deleteFile just returns false when the file does not exist, so
   * a missing file is harmless.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();

    this.deleteFile("temp-logo.png");
  }
}
