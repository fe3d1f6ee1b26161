/*
 * Runs the screen that operates the device either as a display or as a listener, choosing the
 * layout and the option panels from the mode string held by the view model's manager. onCreate
 * inflates the views and creates both transport helpers in AppServices, keeping the LAN or
 * Bluetooth one as transport. It fills the options dialog from AppHelper preferences, attaches
 * numbered click, switch and state handlers, and adds this activity to the shared pairing server's
 * listener list. The PairingListener callbacks show a bottom dialog with the PIN and dismiss it
 * again. onDestroy unregisters the activity and closes both dialogs, and onStart reports the class
 * to DisplayService.
 */
package work.opale.qcs;

import app.binding.DialogBinding;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.DeviceActionClickListener;
import app.ui.listeners.EventDispatcher;
import app.ui.listeners.ListenerClickListener;
import app.ui.listeners.ListenerStateObserver;
import app.ui.listeners.PairingCancelListener;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;
import app.device.connection.QueueDevice;

import app.bluetooth.BluetoothHelper;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.lan.DeviceItem;
import app.lan.LanHelper;
import app.lan.LanPairServer;
import app.lan.PairingListener;
import app.lan.ServerHolder;

import com.google.android.material.card.MaterialCardView;

import app.util.AppHelper;

import compat.ActionBarController;

import display.DisplayListenerBinding;

import java.util.Locale;

import app.misc.AppUtils;

import viewmodel.DisplayViewModel;

import work.opale.qcs.service.DisplayService;

import counters.VirtualCountersListener;

import app.binding.pairing.PairingDialogBinding;

public class DisplayListenerActivity extends BaseActivity implements PairingListener {
    public static final int DEFAULT_FLAGS = 0;
    public DisplayListenerBinding binding;

    public String mode;
    /**
     * Shared server instance; onCreate adds this activity to its listeners list and onDestroy
     * removes it, so membership follows the activity's lifetime.
     */
    public final LanPairServer registry = ServerHolder.SERVER;
    public DisplayViewModel viewModel;
    public Dialog optionsDialog;
    public DialogBinding optionsBinding;
    /**
     * Holds the pairing PIN dialog built in onPairingRequest; it stays null until the first
     * request, which is why every dismiss checks for null.
     */
    public Dialog errorDialog;
    /**
     * Either the LAN or the Bluetooth helper, fixed in onCreate; its type decides which
     * Bluetooth-only views are shown.
     */
    public DeviceLike transport;

    /**
     * Shows the ad in its container
     */
    @Override
    public final void onAdStateChanged() {
        showAdInto(binding.adContainer, getString(R.string.ad_display));
    }

    /**
     * Shows a pairing dialog with the PIN for the requesting device
     */
    @Override
    public final void onPairingRequest(QueueDevice device, int pin) {
        // Nothing is built while the activity is finishing, so no new dialog is attached to a
        // window that is going away.
        if (!this.isFinishing()) {
            // The field keeps only the latest dialog. onServerStarted and onDestroy dismiss that
            // one, and an earlier one still shown is dismissed here.
            if (errorDialog != null) errorDialog.dismiss();
            errorDialog = new Dialog(this);

            ColorDrawable transparentColor = new ColorDrawable(Color.TRANSPARENT);
            // Transparent background inset 30 dp at the bottom, so the card, placed at the bottom
            // by the gravity below, sits clear of the screen edge.
            InsetDrawable insetDrawable = new InsetDrawable(transparentColor, 0, 0, 0, AppUtils.dpToPx(this, 30));

            if (errorDialog.getWindow() != null) {
                errorDialog.getWindow().setBackgroundDrawable(insetDrawable);
                errorDialog.getWindow().setGravity(Gravity.BOTTOM);
            }

            final var pairingBinding = PairingDialogBinding.inflate(getLayoutInflater());

            // Locale.US keeps the PIN digits in ASCII whatever the device locale is.
            final String pinString = String.format(Locale.US, getString(R.string.dispatched_pin), pin);
            ((TextView) pairingBinding.titleText).setText(pinString);

            final String message = getString(R.string.dispatched_warning, device.getName());
            ((TextView) pairingBinding.deviceModelText).setText(message);

            // The cast requires that every device passed here is a DeviceItem; any other
            // QueueDevice would throw ClassCastException.
            final DeviceItem item = (DeviceItem) device;
            // The same item goes to every handler with action code 0 for accept, 1 for reject and
            // 2 when the dialog is cancelled.
            pairingBinding.acceptButton.setOnClickListener(new DeviceActionClickListener(this, item, 0));
            pairingBinding.rejectButton.setOnClickListener(new DeviceActionClickListener(this, item, 1));

            errorDialog.setOnCancelListener(new PairingCancelListener(this, item, 2));

            errorDialog.setContentView((MaterialCardView) pairingBinding.root);
            errorDialog.show();
        }
    }


    /**
     * Dismisses the pairing dialog
     */
    @Override
    public final void onServerStarted() {
        // Only the latest pairing dialog is closed, and nothing happens if no pairing request has
        // arrived yet.
        if (!this.isFinishing() && errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    /**
     * Sets bindings and utilities to dispatcher app
     *
     * @param savedInstanceState Incoming state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DisplayListenerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only on Leanback devices
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) && G() != null) {
            ActionBarController actionBar = G();
            if (!actionBar.hiddenByApp) {
                actionBar.hiddenByApp = true;
                actionBar.updateVisibility(false);
            }
        }

        AppUtils.keepScreenOn(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the options dialog
        // contains text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(DisplayViewModel.class);

        // Both helpers are stored in AppServices on each creation; transport takes the LAN helper
        // only when defaultType equals LAN, so a null or Bluetooth default yields the Bluetooth
        // helper.
        AppServices.storage = new BluetoothHelper(this);
        AppServices.settingsStore = new LanHelper(this);
        transport = ConnectionType.LAN.equals(AppServices.defaultType)
                ? AppServices.settingsStore
                : AppServices.storage;
        // Only the exact string "display" selects the display layout below; any other value,
        // including null, takes the listener branch.
        mode = viewModel.displayController.manager.getDisplayName();
        // Shows potential errors
        final String errorMessage = this.getIntent().getStringExtra("errorMessage");
        // A missing extra leaves the text empty and the view gone; any message makes it visible.
        binding.errorText.setText(errorMessage);
        binding.errorText.setVisibility(errorMessage == null ? View.GONE : View.VISIBLE);
        // Shows or remove pairing labels based on transport
        binding.pairingLabel.setVisibility(transport.getType() == ConnectionType.BLUETOOTH ? View.VISIBLE : View.GONE);
        binding.transportIcon.setImageResource(transport.getType() == ConnectionType.BLUETOOTH ? R.drawable.bluetooth : R.drawable.wifi);
        // Configures the options dialog for device and counters
        optionsBinding = DialogBinding.inflate(getLayoutInflater());
        ((EditText) optionsBinding.deviceNameInput).setText(AppHelper.getDeviceName());
        ((EditText) optionsBinding.counterNameInput).setText(AppHelper.getCounterName());
        ((SwitchCompat) optionsBinding.displayedSwitch).setChecked(AppHelper.prefs.getBoolean("counter_display", true));
        ((EditText) optionsBinding.namesInput).setText(
                String.join("\n", AppHelper.getVirtualCounterNames()));
        // The names are joined with ", " here (names A and B give "A, B"), whereas the options
        // input above puts one name per line.
        binding.summaryText.setText(getString(R.string.connection_virtual_counters_confirm,
                        String.join(", ", AppHelper.getVirtualCounterNames())));

        // Calling equals on the literal keeps this check from throwing when mode is null.
        if ("display".equals(mode)) {
            binding.displayLayout.setVisibility(View.VISIBLE);
            binding.listenerLayout.setVisibility(View.GONE);
            ((LinearLayout) optionsBinding.displayOptionsLayout).setVisibility(View.VISIBLE);
            ((LinearLayout) optionsBinding.listenerOptionsLayout).setVisibility(View.GONE);
            binding.independentCountersSwitch.setVisibility(View.GONE);
        } else {
            binding.displayLayout.setVisibility(View.GONE);
            binding.listenerLayout.setVisibility(View.VISIBLE);
            ((LinearLayout) optionsBinding.displayOptionsLayout).setVisibility(View.GONE);
            ((LinearLayout) optionsBinding.listenerOptionsLayout).setVisibility(View.VISIBLE);
            binding.independentCountersSwitch.setVisibility(View.VISIBLE);
        }

        // Built once here and reused on each opening; onDestroy dismisses it without a null check
        // because it is always set by this point.
        optionsDialog = new Dialog(this);

        if (optionsDialog.getWindow() != null) {
            optionsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        optionsDialog.setContentView((MaterialCardView) optionsBinding.root);

        // Configures actions for the options dialog
        ((Button) optionsBinding.saveButton).setOnClickListener(new ListenerClickListener(this, 3));
        ((Button) optionsBinding.cancelButton).setOnClickListener(new ListenerClickListener(this, 4));
        // Configures actions for main view
        binding.optionsButton.setOnClickListener(new ListenerClickListener(this, 5));

        // The icon resource comes from the transport; the button itself is shown only while the
        // transport reports itself as selected.
        binding.transportButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, transport.getTurn(), 0);
        binding.settingsButton.setOnClickListener(new ListenerClickListener(this, 6));
        binding.transportButton.setVisibility(transport.isSelected() ? View.VISIBLE : View.GONE);
        // The seven ListenerClickListener instances across the main view and the options dialog
        // each carry a distinct code from 0 to 6, which tells them which action to run.
        binding.transportButton.setOnClickListener(new ListenerClickListener(this, 0));
        binding.retryView.setOnClickListener(new ListenerClickListener(this, 1));
        binding.bluetoothButton.setVisibility(transport.getType() == ConnectionType.BLUETOOTH ? View.VISIBLE : View.GONE);
        binding.bluetoothButton.setOnClickListener(new ListenerClickListener(this, 2));

        // The same preference, with default false, feeds both the switch and the manager's started
        // flag, so they begin in agreement.
        binding.independentCountersSwitch.setChecked(AppHelper.prefs.getBoolean("virtual_counters_independent", false));
        viewModel.displayController.manager.started =
                AppHelper.prefs.getBoolean("virtual_counters_independent", false);
        // Attached after setChecked, so setting the initial state does not trigger this listener.
        binding.independentCountersSwitch.setOnCheckedChangeListener(new VirtualCountersListener(this, 1));

        // Views responding to app state from Display View Model
        viewModel.displayController.deviceName.e(this, new ListenerStateObserver(this, 0));
        // Each controller value is paired with a ListenerStateObserver with a distinct index from
        // 0 to 5, and this activity is passed as the first argument.
        viewModel.displayController.counterData.e(this, new ListenerStateObserver(this, 1));
        viewModel.displayController.connected.e(this, new ListenerStateObserver(this, 2));
        viewModel.displayController.listening.e(this, new ListenerStateObserver(this, 3));
        viewModel.displayController.deviceConnected.e(this, new ListenerStateObserver(this, 4));
        viewModel.displayController.deviceFailed.e(this, new ListenerStateObserver(this, 5));

        // Asks users whether we can push notifications for Dispatcher
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13 (API 33) introduced the runtime notification permission, so older
            // versions skip the request.
            requestNotificationPermission(binding.root);
        }

        // The check stops a second registration, so each pairing callback reaches this activity
        // only once.
        if (!registry.listeners.contains(this)) {
            registry.listeners.add(this);
        }

        // Registered with this activity as lifecycle owner, so back presses go to the
        // EventDispatcher with code 3 only while the activity is alive.
        getOnBackPressedDispatcher().addCallback(this, new EventDispatcher(this, 3));
    }

    /**
     * Removes this activity from the pairing listeners and closes its dialogs
     */
    @Override
    public final void onDestroy() {
        // Unregistering first means no pairing callback can build a dialog on an activity that is
        // being destroyed.
        registry.listeners.remove(this);
        optionsDialog.dismiss();
        if(errorDialog != null) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Registers this activity class with the display service
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the service records this class again each time the screen
        // returns to view.
        DisplayService.setActiveActivity(getClass());
    }
}
