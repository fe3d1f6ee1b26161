/*
 * Builds the start screen, where the user picks a Bluetooth or LAN connection and opens either the
 * standard or the multi-display screen. onCreate inflates the layout and checks that every
 * required view exists, failing with the missing view's resource name. It then stores the
 * Bluetooth and LAN helpers in AppServices, enables each radio button by its helper's
 * isControlled, and restores the last connection type. It also wires up the pairing dialog, the
 * update card and the optional prompt on the third use. If a running RemoteControlService or
 * DisplayService has recorded an activity class, onCreate opens that activity and finishes this
 * one. launchIfReady is the common gate before opening a screen: it checks that the connection
 * status is controlled, enabled and visible.
 */
package work.opale.qcs;

import clicks.ItemClickListener;
import com.google.android.material.snackbar.Snackbar;

import views.ResourceUtils;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.ModeCheckedListener;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.DialogDismissListener2;
import app.ui.listeners.EventDispatcher;
import app.ui.listeners.MainClickListener;
import app.ui.listeners.MainStateObserver;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.google.android.material.card.MaterialCardView;

import app.util.AppHelper;

import resources.RawResources;

import databinding.ActivityMainBinding;

import viewmodel.ConnectionViewModel;

import app.bluetooth.BluetoothHelper;
import app.counter.CounterHolder;
import app.lan.LanHelper;
import app.device.action.CounterStateHolder;

import alert.DialogParams;

import androidx.lifecycle.ViewModelProvider;

import app.misc.AppUtils;

import pairing.DialogPairingBinding;

import app.protocol.ProtocolVersion;

import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;
import work.opale.qcs.util.App;

public class MainActivity extends BaseActivity {
    /**
     * Passed as both the enter and exit animation to overridePendingTransition; 0 means no
     * transition animation when this screen redirects to a running service's screen.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Holds only the views that later code reads: the version, link and update texts, the radio
     * group and its two buttons, and the five cards. Views that are only checked for presence are
     * not kept.
     */
    public ActivityMainBinding binding;

    /**
     * Scoped to this activity through ViewModelProvider, so it survives a rotation while the
     * activity is rebuilt.
     */
    public ConnectionViewModel viewModel;

    /**
     * Connection status read by launchIfReady; its isControlled, isEnabled and isVisible decide
     * whether a target screen may open.
     */
    public DeviceLike status;

    /**
     * Pairing dialog built once in onCreate; its card layout and message come from
     * DialogPairingBinding.
     */
    public Dialog dialog;

    /**
     * Forwards the ad state change to the application's adManager, which loads an ad into this
     * activity.
     */
    @Override
    public final void onAdStateChanged() {
        ((App) getApplication()).adManager.loadAd(MainActivity.this);
    }

    /**
     * Gates navigation to activityClass. If the status is not controlled, nothing happens. If it
     * is controlled but not enabled, a snackbar is shown. If it is enabled but not visible, a
     * toast is shown. Only when all three hold does the target start and this screen finish, so
     * the user cannot return here with Back.
     */
    public final void launchIfReady(Class<?> activityClass) {
        // Reports the current controlled flag to the view model's device state before the checks
        // below, including when the method then does nothing.
        viewModel.devices.i(status.isControlled());
        if (status.isControlled()) {
            if (status.isEnabled()) {
                if (status.isVisible()) {
                    startActivity(new Intent(this, activityClass));
                    finish();
                } else {
                    // The string resource is formatted with the status address, so the toast names
                    // the unreachable device.
                    Toast.makeText(MainActivity.this, getString(
                            2132017646, status.getAddress()
                    ), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A duration of 0 is Snackbar.LENGTH_LONG.
                Snackbar snackbar = Snackbar.make(
                        binding.root,
                        getString(2132017644, status.getAddress()),
                        0
                );
                // The action carries activityClass, so the listener can continue toward the same
                // target screen the user asked for.
                snackbar.setAction(2132017192, new ItemClickListener(this, 1, activityClass));
                snackbar.show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Leaves the intent extras intact for the "reset" read below.
        super.onCreate(savedInstanceState);

        // Inflated with a null parent and attachToRoot false; the root is set as the content view
        // further down.
        View view = getLayoutInflater().inflate(2131623972, null, false);
        // Each lookup below assigns id before searching, so when a view is missing, id still holds
        // that view's id after the break and the exception below can name it.
        int id;
        // Breaking out of this block skips all setup and falls through to the exception, so a
        // layout missing any required view fails at once instead of failing later on a null field.
        missingView:
        {
            id = 2131427431;
            TextView versionText = (TextView) ResourceUtils.findChildViewById(view, id);
            if (versionText == null) {
                break missingView;
            }
            id = 2131427459;
            RadioButton bluetoothButton = (RadioButton) ResourceUtils.findChildViewById(view, id);
            if (bluetoothButton == null) {
                break missingView;
            }
            id = 2131427538;
            RadioGroup connectionGroup = (RadioGroup) ResourceUtils.findChildViewById(view, id);
            if (connectionGroup == null) {
                break missingView;
            }
            id = 2131427629;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427631;
            MaterialCardView standardCard = (MaterialCardView) ResourceUtils.findChildViewById(view, id);
            if (standardCard == null) {
                break missingView;
            }
            id = 2131427632;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427633;
            if ((ImageView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427635;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427636;
            MaterialCardView multiDisplayCard = (MaterialCardView) ResourceUtils.findChildViewById(view, id);
            if (multiDisplayCard == null) {
                break missingView;
            }
            id = 2131427637;
            if ((ImageView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427638;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427673;
            TextView infoText = (TextView) ResourceUtils.findChildViewById(view, id);
            if (infoText == null) {
                break missingView;
            }
            id = 2131427747;
            TextView linkText = (TextView) ResourceUtils.findChildViewById(view, id);
            if (linkText == null) {
                break missingView;
            }
            id = 2131427778;
            RadioButton lanButton = (RadioButton) ResourceUtils.findChildViewById(view, id);
            if (lanButton == null) {
                break missingView;
            }
            id = 2131427888;
            if ((LinearLayoutCompat) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427939;
            MaterialCardView updateCard = (MaterialCardView) ResourceUtils.findChildViewById(view, id);
            if (updateCard == null) {
                break missingView;
            }
            id = 2131427940;
            TextView updateText = (TextView) ResourceUtils.findChildViewById(view, id);
            if (updateText == null) {
                break missingView;
            }
            id = 2131427952;
            if ((ImageView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427953;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131428029;
            MaterialCardView quitCard = (MaterialCardView) ResourceUtils.findChildViewById(view, id);
            if (quitCard == null) {
                break missingView;
            }
            id = 2131428030;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131428032;
            if ((ImageView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131428033;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131428061;
            MaterialCardView refreshCard = (MaterialCardView) ResourceUtils.findChildViewById(view, id);
            if (refreshCard == null) {
                break missingView;
            }
            id = 2131428062;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131428063;
            if ((ImageView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131428064;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131428113;
            if ((TextView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }

            ScrollView root = (ScrollView) view;
            // The binding keeps only the views used after onCreate; the others were looked up just
            // to prove the layout is complete.
            binding = new ActivityMainBinding(root, versionText, bluetoothButton, connectionGroup, standardCard,
                    multiDisplayCard, infoText, linkText, lanButton, updateCard, updateText, quitCard, refreshCard);
            setContentView(root);

            viewModel = (ConnectionViewModel) new ViewModelProvider(this).get(ConnectionViewModel.class);

            // Defaults to false when the intent has no "reset" extra, so the counters are cleared
            // only when a caller asks for it explicitly.
            boolean reset = getIntent().getBooleanExtra("reset", false);
            ConnectionType connectionType = AppServices.defaultType;
            // The helpers are published in the static AppServices so that code outside this
            // activity reaches the same Bluetooth and LAN helpers; they are recreated on each
            // onCreate.
            AppServices.storage = new BluetoothHelper(this);
            LanHelper lanHelper = AppServices.settingsStore = new LanHelper(this);
            // A radio button is enabled only when its helper reports isControlled, so the user
            // cannot pick an unusable connection.
            binding.lanRadio.setEnabled(lanHelper.isControlled());
            BluetoothHelper bluetoothHelper = AppServices.storage;
            binding.bluetoothRadio.setEnabled(bluetoothHelper != null && bluetoothHelper.isControlled());

            // The saved connection type is restored only while no service is running, so a running
            // service's type is not overwritten.
            if (!ConnectionViewModel.isAnyServiceActive()) {
                viewModel.setConnectionType(AppHelper.getLatestConnectionType());
            }
            // Clears both the counter state and the counter list together so they cannot disagree
            // after a reset.
            if (reset) {
                CounterStateHolder.state.reset();
                CounterHolder.counters.reset();
            }

            // The debuggable build shows a "(d)" suffix after the same version text.
            String version = AppUtils.isDebuggable(this)
                    ? "v2.5.2 (d)"
                    : "v2.5.2";
            binding.versionText.setText(version);

            viewModel.config.e(this, new MainStateObserver(this, 0));

            // The window background is made transparent so that only the MaterialCardView's own
            // shape and corners are visible around the dialog content.
            dialog = new Dialog(MainActivity.this);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            final DialogPairingBinding dialogBinding = DialogPairingBinding.inflate(getLayoutInflater());
            dialog.setContentView((MaterialCardView) dialogBinding.root);

            ((Button) dialogBinding.button).setOnClickListener(new MainClickListener(this, 2));

            // The pairing dialog's message text is read from a raw resource rather than a string
            // resource.
            String message = RawResources.readRaw(this, 2131951619);
            ((TextView) dialogBinding.messageText).setText(message);

            // The span covers the whole text, from 0 to its length, with flags 0, so the entire
            // link text is underlined.
            SpannableString spannableString = new SpannableString(getString(2132017336));
            spannableString.setSpan(
                    new UnderlineSpan(), 0, spannableString.length(),
                    0
            );
            binding.linkText.setText(spannableString);
            binding.linkText.setOnClickListener(new MainClickListener(this, 3));
            viewModel.devices.e(this, new MainStateObserver(this, 2));

            // Any type other than BLUETOOTH, including null, falls back to the LAN radio button.
            if (ConnectionType.BLUETOOTH.equals(AppHelper.getLatestConnectionType())) {
                binding.bluetoothRadio.setChecked(true);
            } else {
                binding.lanRadio.setChecked(true);
            }
            viewModel.connectionType.e(this, new MainStateObserver(this, 3));
            binding.refreshCard.setOnClickListener(new MainClickListener(this, 4));
            binding.multiDisplayCard.setOnClickListener(new MainClickListener(this, 5));
            binding.standardCard.setOnClickListener(new MainClickListener(this, 6));
            binding.quitCard.setOnClickListener(new MainClickListener(this, 0));

            // Ask for a review once, on the third use
            SharedPreferences prefs = AppHelper.prefs;
            // Once "already_asked_for_review" is true, this block is skipped for good. Otherwise
            // use_count decides: above 3 it is reset to 0, exactly 3 shows the dialog, and below 3
            // nothing happens. For example, 5 becomes 0 and no dialog appears.
            if (!prefs.getBoolean("already_asked_for_review", false)) {
                int useCount = prefs.getInt("use_count", 0);
                if (useCount > 3) {
                    AppHelper.setUseCount(0);
                } else if (useCount == 3) {
                    // The dialog is not cancelable, so it closes only through one of its three
                    // buttons: positive, negative or neutral.
                    DialogBuilder builder = new DialogBuilder(MainActivity.this);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = getString(2132017576);
                    params.message = getString(2132017575);
                    params.cancelable = false;
                    params.positiveText = params.context.getText(2132017573);
                    params.positiveListener = new DialogClickListener(this, 0);
                    params.negativeText = params.context.getText(2132017514);
                    params.negativeListener = new DialogDismissListener2(4);
                    params.neutralText = params.context.getText(2132017353);
                    params.neutralListener = new DialogDismissListener2(5);
                    builder.create().show();
                }
            }
            // When a remote-control screen is recorded as running, the user is sent straight back
            // to it without animation, and this screen finishes so Back does not return here.
            if (RemoteControlService.contentActivity != null) {
                Class<?> contentActivity = RemoteControlService.contentActivity;
                startActivity(new Intent(MainActivity.this, contentActivity));
                overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS);
                finish();
            }
            // The same redirect is used for a running display service's screen.
            if (DisplayService.activityClass != null) {
                Class<?> activityClass = DisplayService.activityClass;
                startActivity(new Intent(MainActivity.this, activityClass));
                overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS);
                finish();
            }
            // The radio group listener is attached only after the initial setChecked calls above,
            // so restoring the saved choice does not trigger it as a user change.
            binding.connectionGroup.setOnCheckedChangeListener(new ModeCheckedListener(this, 0));
            binding.updateCard.setOnClickListener(new MainClickListener(this, 1));
            // The update card is shown only when a newer version is known and its code is above
            // 24. For example, code 25 shows the card with the version name, while code 24 or no
            // version hides it.
            if (AppHelper.getNewVersion() != null) {
                ProtocolVersion protocolVersion = AppHelper.getNewVersion();
                if (protocolVersion != null && protocolVersion.code > 24) {
                    binding.updateText.setText(getString(2132017162, protocolVersion.name));
                    binding.updateCard.setVisibility(View.VISIBLE);
                } else {
                    binding.updateCard.setVisibility(View.GONE);
                }
            } else {
                binding.updateCard.setVisibility(View.GONE);
            }
            // Starts an update check with the shared preferences; its result is delivered to a
            // MainStateObserver on this activity.
            AppHelper.checkAppUpdate(this, AppHelper.prefs, new MainStateObserver(this, 1));
            // Back presses are handled by an EventDispatcher registered against this activity's
            // lifecycle.
            getOnBackPressedDispatcher().addCallback(MainActivity.this, new EventDispatcher(this, 4));
            return;
        }
        // id is the last id tried, which is the one whose lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
