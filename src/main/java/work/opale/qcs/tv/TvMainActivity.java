/*
 * Start screen for the TV layout. It inflates and checks its views, sets up the connection helpers
 * and connection-type radio buttons, and wires the display, multi-counter, link and review or
 * new-version cards. It may also show a review prompt. If RemoteControlService.contentActivity or
 * DisplayService.activityClass names an active screen, it opens that screen and finishes.
 * startDisplayListener checks connectionChecker and either opens DisplayListenerActivity or tells
 * the user why it cannot.
 */
package work.opale.qcs.tv;

import binding.ActivityTvMainBinding;

import com.google.android.material.snackbar.Snackbar;

import ui.BackPressCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.DialogDismissListener2;
import app.ui.listeners.ModeCheckedListener;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;

import app.bluetooth.BluetoothHelper;
import app.lan.LanHelper;
import app.counter.CounterHolder;
import app.util.AppHelper;
import app.misc.AppUtils;
import resources.RawResources;

import app.device.action.CounterStateHolder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import dialog.DialogBuilder;
import alert.DialogParams;

import com.google.android.material.card.MaterialCardView;

import app.protocol.ProtocolVersion;

import pairing.DialogPairingBinding;

import handler.ActivityClickListener;
import handler.ActivityObserver;

import androidx.lifecycle.ViewModelProvider;
import viewmodel.ConnectionViewModel;
import views.ViewLookup;

import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;

public class TvMainActivity extends BaseActivity {

  /**
   * Zero, used as the span start, the span flags and the default for use_count.
   */
  public static final int NO_FLAGS = 0;

  public ActivityTvMainBinding binding;
  public ConnectionViewModel viewModel;
  /**
   * startDisplayListener dereferences this without a null check, so it must be assigned before
   * that call.
   */
  public DeviceLike connectionChecker;
  public Dialog dialog;

  /**
   * The message names the view by its resource name rather than its numeric id.
   */
  private static NullPointerException missingView(View root, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Inflated without a parent; the root is later cast to ScrollView for the binding and
    // setContentView.
    final View root = getLayoutInflater().inflate(2131624177, null, false);

    // Look up the views of the layout, failing on the first missing one
    final TextView versionText = (TextView) ViewLookup.findChildViewById(root, 2131427431);
    if (versionText == null) {
      throw missingView(root, 2131427431);
    }
    final RadioButton bluetoothButton = (RadioButton) ViewLookup.findChildViewById(root, 2131427459);
    if (bluetoothButton == null) {
      throw missingView(root, 2131427459);
    }
    final RadioGroup connectionGroup = (RadioGroup) ViewLookup.findChildViewById(root, 2131427538);
    if (connectionGroup == null) {
      throw missingView(root, 2131427538);
    }
    // Some views are only checked for presence and are not kept in the binding.
    if ((TextView) ViewLookup.findChildViewById(root, 2131427629) == null) {
      throw missingView(root, 2131427629);
    }
    final MaterialCardView multiCountersCard = (MaterialCardView) ViewLookup.findChildViewById(root, 2131427631);
    if (multiCountersCard == null) {
      throw missingView(root, 2131427631);
    }
    if ((TextView) ViewLookup.findChildViewById(root, 2131427632) == null) {
      throw missingView(root, 2131427632);
    }
    if ((ImageView) ViewLookup.findChildViewById(root, 2131427633) == null) {
      throw missingView(root, 2131427633);
    }
    if ((TextView) ViewLookup.findChildViewById(root, 2131427635) == null) {
      throw missingView(root, 2131427635);
    }
    final MaterialCardView displayCard = (MaterialCardView) ViewLookup.findChildViewById(root, 2131427636);
    if (displayCard == null) {
      throw missingView(root, 2131427636);
    }
    if ((ImageView) ViewLookup.findChildViewById(root, 2131427637) == null) {
      throw missingView(root, 2131427637);
    }
    if ((TextView) ViewLookup.findChildViewById(root, 2131427638) == null) {
      throw missingView(root, 2131427638);
    }
    final TextView titleText = (TextView) ViewLookup.findChildViewById(root, 2131427673);
    if (titleText == null) {
      throw missingView(root, 2131427673);
    }
    final TextView linkText = (TextView) ViewLookup.findChildViewById(root, 2131427747);
    if (linkText == null) {
      throw missingView(root, 2131427747);
    }
    final RadioButton lanButton = (RadioButton) ViewLookup.findChildViewById(root, 2131427778);
    if (lanButton == null) {
      throw missingView(root, 2131427778);
    }
    if ((LinearLayoutCompat) ViewLookup.findChildViewById(root, 2131427888) == null) {
      throw missingView(root, 2131427888);
    }
    final MaterialCardView reviewCard = (MaterialCardView) ViewLookup.findChildViewById(root, 2131427939);
    if (reviewCard == null) {
      throw missingView(root, 2131427939);
    }
    final TextView reviewText = (TextView) ViewLookup.findChildViewById(root, 2131427940);
    if (reviewText == null) {
      throw missingView(root, 2131427940);
    }
    if ((ImageView) ViewLookup.findChildViewById(root, 2131427952) == null) {
      throw missingView(root, 2131427952);
    }
    if ((TextView) ViewLookup.findChildViewById(root, 2131427953) == null) {
      throw missingView(root, 2131427953);
    }
    if ((TextView) ViewLookup.findChildViewById(root, 2131428109) == null) {
      throw missingView(root, 2131428109);
    }
    if ((TextView) ViewLookup.findChildViewById(root, 2131428113) == null) {
      throw missingView(root, 2131428113);
    }

    // The root must be a ScrollView, or this cast throws ClassCastException.
    final ScrollView scrollView = (ScrollView) root;
    binding = new ActivityTvMainBinding(scrollView, versionText, bluetoothButton, connectionGroup,
        multiCountersCard, displayCard, titleText, linkText, lanButton, reviewCard, reviewText);
    setContentView(scrollView);

    // Initialize the ViewModel
    viewModel = new ViewModelProvider(this).get(ConnectionViewModel.class);

    // Check if the instance of the activity has to be reset
    final boolean mustReset = getIntent().getBooleanExtra("reset", false);

    // Instantiate the utils needed to connect to devices
    final ConnectionType latestType = AppServices.defaultType;
    // Both AppServices helpers are replaced on every onCreate. Each connection button is enabled
    // from its helper's isControlled result.
    AppServices.storage = new BluetoothHelper(this);
    final LanHelper settingsStore = AppServices.settingsStore = new LanHelper(this);

    // Enable/disable connection types
    binding.lanButton.setEnabled(settingsStore.isControlled());
    final BluetoothHelper storage = AppServices.storage;
    binding.bluetoothButton.setEnabled(storage != null && storage.isControlled());

    // Set the current connection type if no service is active
    if (!ConnectionViewModel.isAnyServiceActive()) {
      // Skipped while a service runs, so an active connection's type is not overwritten.
      viewModel.setConnectionType(AppHelper.getLatestConnectionType());
    }

    // Reset the device manager and the counters if needed
    if (mustReset) {
      // Both shared states are cleared before any observer below is registered.
      CounterStateHolder.state.reset();
      CounterHolder.counters.reset();
    }

    // Set the current version in the UI
    final String versionName = AppUtils.isDebuggable(this) ? "v2.5.2 (d)" : "v2.5.2";
    ((TextView) binding.versionText).setText(versionName);

    // Observers are tied to this activity's lifecycle, so they deliver only while it is started
    // and are removed when it is destroyed.
    viewModel.config.observe(this, new ActivityObserver(this, 0));

    // The dialog is prepared but not shown here. Its window background is transparent so that only
    // the card draws.
    dialog = new Dialog(this);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    final DialogPairingBinding reviewBinding = DialogPairingBinding.inflate(getLayoutInflater());
    dialog.setContentView((MaterialCardView) reviewBinding.root);

    ((Button) reviewBinding.button).setOnClickListener(new ActivityClickListener(this, 1));
    final String reviewRequest = RawResources.readRaw(this, 2131951619);
    ((TextView) reviewBinding.messageText).setText(reviewRequest);

    // Underlined link text
    final String about = getString(2132017336);
    final SpannableString content = new SpannableString(about);
    // The underline covers the whole string, from index 0 to its length.
    content.setSpan(new UnderlineSpan(), NO_FLAGS, content.length(), NO_FLAGS);
    ((TextView) binding.linkText).setText(content);
    ((TextView) binding.linkText).setOnClickListener(new ActivityClickListener(this, 2));

    viewModel.devices.observe(this, new ActivityObserver(this, 1));

    // Set as the initial type of connection the last used
    final ConnectionType lastType = AppHelper.getLatestConnectionType();
    // equals is called on the constant, so a null latest type is safe and selects LAN like any
    // other non-Bluetooth value.
    final boolean isLast = ConnectionType.BLUETOOTH.equals(lastType);
    if (isLast) {
      ((RadioButton) binding.bluetoothButton).setChecked(true);
    } else {
      ((RadioButton) binding.lanButton).setChecked(true);
    }

    // Listen when the connection type changes
    viewModel.connectionType.observe(this, new ActivityObserver(this, 2));

    // Start the display listener
    ((MaterialCardView) binding.displayCard).setOnClickListener(new ActivityClickListener(this, 3));

    // Start the multi counters listener
    ((MaterialCardView) binding.multiCountersCard).setOnClickListener(new ActivityClickListener(this, 4));

    // Ask for a review
    int useCount = 0;
    // Only while no review was asked for: a use count above 3 is reset to 0, exactly 3 shows the
    // dialog, and lower counts do nothing. Example: 4 becomes 0, 3 shows the prompt. The count is
    // not incremented here.
    final boolean shouldRequestReview = !AppHelper.prefs.getBoolean("already_asked_for_review", false);
    if (shouldRequestReview) {
      useCount = AppHelper.prefs.getInt("use_count", NO_FLAGS);
      if (useCount > 3) {
        AppHelper.setUseCount(0);
      } else if (useCount == 3) {
        final DialogBuilder builder = new DialogBuilder(this);
        final String title = getString(2132017576);
        final DialogParams params = (DialogParams) builder.params;
        params.title = title;
        params.message = getString(2132017575);
        // Not cancelable, so the user must pick one of the three buttons, each with its own
        // listener code.
        params.cancelable = false;
        final DialogClickListener positiveListener = new DialogClickListener(this, 3);
        params.positiveText = params.context.getText(2132017573);
        params.positiveListener = positiveListener;
        final DialogDismissListener2 negativeListener = new DialogDismissListener2(10);
        params.negativeText = params.context.getText(2132017514);
        params.negativeListener = negativeListener;
        final DialogDismissListener2 neutralListener = new DialogDismissListener2(11);
        params.neutralText = params.context.getText(2132017353);
        params.neutralListener = neutralListener;
        builder.create().show();
      }
    }

    // Go back to the screen of a running service
    if (RemoteControlService.contentActivity != null) {
      final Class clss = RemoteControlService.contentActivity;
      startActivity(new Intent(this, clss));
      // A zero transition hides the jump to the running screen, and finish removes this screen
      // from the back stack.
      overridePendingTransition(0, 0);
      finish();
    }

    if (DisplayService.activityClass != null) {
      final Class clss = DisplayService.activityClass;
      startActivity(new Intent(this, clss));
      overridePendingTransition(0, 0);
      finish();
    }

    // Change listeners
    ((RadioGroup) binding.connectionGroup).setOnCheckedChangeListener(new ModeCheckedListener(this, 2));

    // Set the correct focus to the last used function
    final String lastDisplayFunction = AppHelper.prefs.getString("last_used_display_type", "display");
    if ("display_multi_counters".equals(lastDisplayFunction)) {
      ((MaterialCardView) binding.multiCountersCard).requestFocus();
    } else {
      ((MaterialCardView) binding.displayCard).requestFocus();
    }

    ((MaterialCardView) binding.reviewCard).setOnClickListener(new ActivityClickListener(this, 5));
    ((MaterialCardView) binding.reviewCard).setVisibility(View.VISIBLE);

    // Show new version available
    if (AppHelper.getNewVersion() != null) {
      // The card stays visible only for a stored version code above 24; otherwise it is hidden
      // again despite the VISIBLE set just above.
      final ProtocolVersion version = AppHelper.getNewVersion();
      if (version != null && version.code > 24) {
        final String newVersionText = getString(2132017162, version.name);
        ((TextView) binding.reviewText).setText(newVersionText);
        ((MaterialCardView) binding.reviewCard).setVisibility(View.VISIBLE);
      } else {
        ((MaterialCardView) binding.reviewCard).setVisibility(View.GONE);
      }
    } else {
      ((MaterialCardView) binding.reviewCard).setVisibility(View.GONE);
    }

    // Ask for a new version
    AppHelper.checkAppUpdate(this, AppHelper.prefs, new ActivityObserver(this, 3));

    // Handle the back press action
    getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 8));
  }

  public final void startDisplayListener() {
    // Publishes the controlled state first. Then it checks controlled, enabled and visible in
    // turn: all three open DisplayListenerActivity and finish; enabled but not visible shows a
    // toast with the address; not enabled shows a snackbar; not controlled does nothing further.
    viewModel.devices.setValue(connectionChecker.isControlled());

    if (connectionChecker.isControlled()) {
      if (connectionChecker.isEnabled()) {
        if (connectionChecker.isVisible()) {
          final Intent i = new Intent(this, DisplayListenerActivity.class);
          startActivity(i);
          finish();
        } else {
          final String content = getString(2132017646, connectionChecker.getAddress());
          Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
      } else {
        final String content = getString(2132017644, connectionChecker.getAddress());
        // Duration 0 equals Snackbar.LENGTH_LONG. The action uses listener code 0.
        final Snackbar s = Snackbar.make((ScrollView) binding.root, content, 0);
        s.setAction(2132017192, new ActivityClickListener(this, 0));
        s.show();
      }
    }
  }
}
