/*
 * Runs a remote keypad for queue counters. It binds the control layout, builds a LAN and a
 * Bluetooth helper, and ties the view model's CounterController LiveData to RemoteControlObserver
 * instances indexed 0 to 6. Keypad keys edit a number that lives only in counterText. Save sends
 * that number through CounterController.updateCounter, and updateButtonStates compares the text
 * with currentCounter to show the changed marker and lock next and previous. renderQueueList
 * rebuilds the rows of controlled displays and virtual counters and turns the whole keypad on or
 * off by their count. Row actions from the adapter lead to delete, rename, the settings overlay,
 * connect, or a flipped sound or speech setting; the settings fragment answers through
 * saveSettings and cancel.
 */
package work.opale.qcs;

import app.devices.list.RemoteControlAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.DialogBinding;

import app.bluetooth.BluetoothHelper;

import app.listeners.QueueSettingsCallback;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.controller.CounterController;

import databinding.ActivityControlBinding;

import app.layout.AdContainer;

import app.device.state.DeviceActionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.lan.LanHelper;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.CounterValue;
import app.device.connection.DeviceLike;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.device.connection.VirtualCounter;

import app.ui.listeners.AdBannerListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.CounterSaveListener;
import app.ui.listeners.DeviceClickListener;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.DialogDismissListener2;
import app.ui.listeners.EventDispatcher;
import app.ui.listeners.RemoteControlClickListener;
import app.ui.listeners.RemoteControlDismissListener;
import app.ui.listeners.RemoteControlObserver;
import app.ui.listeners.ResetCountDialogListener;

import app.misc.AppUtils;

import viewmodel.SettingViewModel;

import work.opale.qcs.core.command.SimpleCommand;
import work.opale.qcs.fragment.QueueSettingsFragment;
import work.opale.qcs.service.RemoteControlService;

/**
 * Serves as the shared click listener for the digit, backspace, clear and save keys, and as the
 * QueueSettingsCallback that the embedded settings fragment reports to.
 */
public class RemoteControlActivity extends BaseActivity implements View.OnClickListener, QueueSettingsCallback {
    /**
     * Set in onCreate to the LanHelper when AppServices.defaultType is LAN, otherwise to the
     * BluetoothHelper.
     */
    public DeviceLike deviceHelper;
    /**
     * Built once in onCreate, opened by showOptionsDialog and dismissed in onStop.
     */
    public Dialog adDialog;
    public RemoteControlAdapter queueAdapter;
    /**
     * Created in onCreate only on phone devices; onResume destroys it and sets it back to null
     * once the device no longer counts as a phone.
     */
    public AdView adView;
    public ActivityControlBinding binding;
    /**
     * Stays null when no fragment sits in fragment_container; onQueueItemAction checks for that
     * before touching it.
     */
    public QueueSettingsFragment settingsFragment;
    public SettingViewModel viewModel;
    /**
     * Holds the latest reconnect snackbar so that requestSettings and setControlsEnabled(true) can
     * dismiss it.
     */
    public Snackbar snackbar;

    /**
     * Stands in for the counter value in updateButtonStates while currentCounter is empty, so
     * typed text that parses to 0 counts as unchanged.
     */
    public static final int UNSET_CODE = 0;

    /**
     * Every this.binding access below depends on the first labelled block, so the binding is built
     * before anything else. The dialog layout is bound in a nested block, which puts both
     * NullPointerException throws after the normal return.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null parent with attachToRoot false leaves the inflated root unattached;
        // setContentView attaches it below.
        View view = getLayoutInflater().inflate(2131623977, null, false);
        // Bind the layout's views; a missing required view ends in the exception at the bottom
        int id;
        missingId: {
            id = 2131427414;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(view, id);
            if (bannerContainer == null) break missingId;
            id = R.id.btn_backspace;
            MaterialButton buttonBackspace = ViewBindings.findChildViewById(view, id);
            if (buttonBackspace == null) break missingId;
            id = R.id.btn_0;
            MaterialButton button0 = ViewBindings.findChildViewById(view, id);
            if (button0 == null) break missingId;
            id = R.id.btn_1;
            MaterialButton button1 = ViewBindings.findChildViewById(view, id);
            if (button1 == null) break missingId;
            id = R.id.btn_2;
            MaterialButton button2 = ViewBindings.findChildViewById(view, id);
            if (button2 == null) break missingId;
            id = R.id.btn_3;
            MaterialButton button3 = ViewBindings.findChildViewById(view, id);
            if (button3 == null) break missingId;
            id = R.id.btn_4;
            MaterialButton button4 = ViewBindings.findChildViewById(view, id);
            if (button4 == null) break missingId;
            id = R.id.btn_5;
            MaterialButton button5 = ViewBindings.findChildViewById(view, id);
            if (button5 == null) break missingId;
            id = R.id.btn_6;
            MaterialButton button6 = ViewBindings.findChildViewById(view, id);
            if (button6 == null) break missingId;
            id = R.id.btn_7;
            MaterialButton button7 = ViewBindings.findChildViewById(view, id);
            if (button7 == null) break missingId;
            id = R.id.btn_8;
            MaterialButton button8 = ViewBindings.findChildViewById(view, id);
            if (button8 == null) break missingId;
            id = R.id.btn_9;
            MaterialButton button9 = ViewBindings.findChildViewById(view, id);
            if (button9 == null) break missingId;
            id = 2131427494;
            TableLayout keypad = ViewBindings.findChildViewById(view, id);
            if (keypad == null) break missingId;
            id = R.id.btn_clear;
            MaterialButton buttonClear = ViewBindings.findChildViewById(view, id);
            if (buttonClear == null) break missingId;
            id = 2131427559;
            LinearLayout counterList = ViewBindings.findChildViewById(view, id);
            if (counterList == null) break missingId;
            id = 2131427613;
            MaterialButton menuButton = ViewBindings.findChildViewById(view, id);
            if (menuButton == null) break missingId;
            id = 2131427614;
            LinearLayoutCompat loadingLayout = ViewBindings.findChildViewById(view, id);
            if (loadingLayout == null) break missingId;
            id = 2131427615;
            RecyclerView deviceRecycler = ViewBindings.findChildViewById(view, id);
            if (deviceRecycler == null) break missingId;
            id = 2131427627;
            // These views must exist for the layout to count as complete, but the binding does not
            // keep them, so they are only tested for null.
            if (ViewBindings.<CardView>findChildViewById(view, id) == null) break missingId;
            id = 2131427639;
            if (ViewBindings.<LinearLayoutCompat>findChildViewById(view, id) == null) break missingId;
            id = 2131427641;
            TextView counterText = ViewBindings.findChildViewById(view, id);
            if (counterText == null) break missingId;
            id = 2131427834;
            FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
            if (contentFrame == null) break missingId;
            id = 2131427889;
            TextView changedIndicator = ViewBindings.findChildViewById(view, id);
            if (changedIndicator == null) break missingId;
            id = 2131427941;
            Button buttonNext = ViewBindings.findChildViewById(view, id);
            if (buttonNext == null) break missingId;
            id = 2131427942;
            if (ViewBindings.<TextView>findChildViewById(view, id) == null) break missingId;
            id = 2131427943;
            if (ViewBindings.<HorizontalScrollView>findChildViewById(view, id) == null) break missingId;
            id = 2131427944;
            TextView statusText = ViewBindings.findChildViewById(view, id);
            if (statusText == null) break missingId;
            id = 2131427945;
            TextView emptyView = ViewBindings.findChildViewById(view, id);
            if (emptyView == null) break missingId;
            id = R.id.button_save;
            MaterialButton buttonSave = ViewBindings.findChildViewById(view, id);
            if (buttonSave == null) break missingId;
            id = 2131428014;
            Button buttonReset = ViewBindings.findChildViewById(view, id);
            if (buttonReset == null) break missingId;
            id = 2131428015;
            MaterialButton buttonSettings = ViewBindings.findChildViewById(view, id);
            if (buttonSettings == null) break missingId;
            id = 2131428026;
            Button buttonPrevious = ViewBindings.findChildViewById(view, id);
            if (buttonPrevious == null) break missingId;
            id = 2131428028;
            MaterialButton buttonStartCounter = ViewBindings.findChildViewById(view, id);
            if (buttonStartCounter == null) break missingId;
            id = 2131428031;
            if (ViewBindings.<FragmentContainerView>findChildViewById(view, id) == null) break missingId;
            id = 2131428034;
            LinearLayoutCompat statusLayout = ViewBindings.findChildViewById(view, id);
            if (statusLayout == null) break missingId;
            id = 2131428050;
            LinearLayoutCompat settingsOverlay = ViewBindings.findChildViewById(view, id);
            if (settingsOverlay == null) break missingId;
            id = 2131428066;
            MaterialButton buttonRefresh = ViewBindings.findChildViewById(view, id);
            if (buttonRefresh == null) break missingId;
            id = R.id.fragment_container;
            if (ViewBindings.<FragmentContainerView>findChildViewById(view, id) == null) break missingId;

            // The layout's root must be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            LinearLayoutCompat root = (LinearLayoutCompat) view;
            // The arguments follow the order of ActivityControlBinding's constructor parameters,
            // and the views that were only checked are left out. Adding a view to the layout means
            // adding it both to the checks above and here, in the same position.
            this.binding = new ActivityControlBinding(root, bannerContainer, buttonBackspace, button0,
                    button1, button2, button3, button4, button5,
                    button6, button7, button8, button9,
                    keypad, buttonClear, counterList,
                    menuButton, loadingLayout, deviceRecycler, counterText, contentFrame,
                    changedIndicator, buttonNext, statusText, emptyView, buttonSave,
                    buttonReset, buttonSettings, buttonPrevious, buttonStartCounter,
                    statusLayout, settingsOverlay, buttonRefresh);
            setContentView(root);
            setTitle(getString(R.string.control));

            AppUtils.keepScreenOn(this);

            this.viewModel = (SettingViewModel) new ViewModelProvider(this).get(SettingViewModel.class);
            ConnectionType connectionType = AppServices.defaultType;
            // Both helpers are created again on every onCreate and replace the ones held in
            // AppServices.
            AppServices.storage = new BluetoothHelper(this);
            AppServices.settingsStore = new LanHelper(this);
            // ConnectionType.LAN.equals returns false for any other type and for a null
            // defaultType, so each of those cases falls back to the Bluetooth helper.
            this.deviceHelper = ConnectionType.LAN.equals(AppServices.defaultType) ? AppServices.settingsStore : AppServices.storage;

            // The overlay, the loading view and the status bar start hidden. requestSettings at
            // the end of onCreate makes the loading view visible again.
            this.binding.settingsOverlay.setVisibility(View.GONE);
            this.binding.loadingLayout.setVisibility(View.GONE);
            this.binding.statusLayout.setVisibility(View.GONE);
            this.binding.deviceRecycler.setHasFixedSize(true);
            // Rows stack vertically from the top; setHasFixedSize lets the list skip re-measuring
            // itself when adapter contents change.
            this.binding.deviceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            RemoteControlAdapter remoteControlAdapter = new RemoteControlAdapter(this);
            this.queueAdapter = remoteControlAdapter;
            remoteControlAdapter.owner = this;
            this.binding.deviceRecycler.setAdapter(remoteControlAdapter);

            // Each observer follows this activity's lifecycle, and its index selects which
            // reaction RemoteControlObserver runs. currentCounter is observed twice, with indexes
            // 2 and 3.
            this.viewModel.controller.knownDevices.observe(this, new RemoteControlObserver(this, 0));
            this.viewModel.controller.connected.observe(this, new RemoteControlObserver(this, 1));
            this.viewModel.controller.currentCounter.observe(this, new RemoteControlObserver(this, 2));
            this.viewModel.controller.currentCounter.observe(this, new RemoteControlObserver(this, 3));
            this.viewModel.controller.message.observe(this, new RemoteControlObserver(this, 4));
            this.viewModel.controller.enabled.observe(this, new RemoteControlObserver(this, 5));
            this.viewModel.controller.error.observe(this, new RemoteControlObserver(this, 6));

            // The fragment is looked up only once, here; if it is missing, the settings action in
            // onQueueItemAction can only show the empty overlay.
            QueueSettingsFragment qsFragment = (QueueSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            this.settingsFragment = qsFragment;
            if (qsFragment != null) {
                // The fragment receives this activity, whose saveSettings and cancel at the end of
                // this class hide the overlay again.
                qsFragment.settingsHelper = this;
            }

            // Next and previous get indexed RemoteControlClickListener handlers, while the keypad
            // keys below all share this activity's onClick.
            this.binding.buttonNext.setOnClickListener(new RemoteControlClickListener(this, 1));
            this.binding.buttonPrevious.setOnClickListener(new RemoteControlClickListener(this, 2));
            this.binding.button0.setOnClickListener(this);
            this.binding.button1.setOnClickListener(this);
            this.binding.button2.setOnClickListener(this);
            this.binding.button3.setOnClickListener(this);
            this.binding.button4.setOnClickListener(this);
            this.binding.button5.setOnClickListener(this);
            this.binding.button6.setOnClickListener(this);
            this.binding.button7.setOnClickListener(this);
            this.binding.button8.setOnClickListener(this);
            this.binding.button9.setOnClickListener(this);
            this.binding.buttonBackspace.setOnClickListener(this);
            this.binding.buttonClear.setOnClickListener(this);
            this.binding.buttonSave.setOnClickListener(this);

            this.binding.counterText.setOnClickListener(new RemoteControlClickListener(this, 3));
            Dialog dialog = new Dialog(this);
            this.adDialog = dialog;
            // With a transparent window background, only the inflated card's own background stays
            // visible.
            if (dialog.getWindow() != null) {
                this.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            View dialogView = getLayoutInflater().inflate(2131624002, null, false);
            int dialogId;
            // The dialog layout is checked the same way as the main layout; dialogId names the
            // first view that is missing.
            missingDialogId: {
                dialogId = R.id.btn_clear;
                Button dialogClearButton = ViewBindings.findChildViewById(dialogView, dialogId);
                if (dialogClearButton == null) break missingDialogId;
                dialogId = 2131427534;
                FrameLayout adFrame = ViewBindings.findChildViewById(dialogView, dialogId);
                if (adFrame == null) break missingDialogId;
                dialogId = R.id.button_save;
                Button dialogSaveButton = ViewBindings.findChildViewById(dialogView, dialogId);
                if (dialogSaveButton == null) break missingDialogId;

                MaterialCardView dialogRoot = (MaterialCardView) dialogView;
                // AdContainer groups the dialog's card, buttons and ad frame for the banner
                // listener below.
                AdContainer adContainer = new AdContainer(dialogRoot, dialogClearButton, adFrame, dialogSaveButton);
                this.adDialog.setContentView(dialogRoot);
                if (AppUtils.isPhoneDevice(this)) {
                    this.adView = new AdView(this);
                    // A debuggable build uses the test ad unit string, and any other build uses
                    // the live one.
                    this.adView.setAdUnitId(getString(AppUtils.isDebuggable(this) ? R.string.ad_admob_banner_01_test : R.string.ad_admob_banner_01));
                    this.adView.setAdSize(AdSize.BANNER);
                    // The frame is emptied first so that the new AdView is its only child.
                    // onResume later relies on that when it clears the frame through the AdView's
                    // parent.
                    adFrame.removeAllViews();
                    adFrame.addView(this.adView);
                    this.adView.setAdListener(new AdBannerListener(adContainer, 1));
                }
                this.adDialog.setOnDismissListener(new RemoteControlDismissListener(this, 0));
                dialogSaveButton.setOnClickListener(new RemoteControlClickListener(this, 5));
                dialogClearButton.setOnClickListener(new RemoteControlClickListener(this, 6));

                this.binding.menuButton.setOnClickListener(new RemoteControlClickListener(this, 7));
                this.binding.buttonRefresh.setOnClickListener(new RemoteControlClickListener(this, 8));
                this.binding.buttonSettings.setOnClickListener(new RemoteControlClickListener(this, 9));
                // Each control gets its own handler index; the status bar uses index 0.
                this.binding.buttonReset.setOnClickListener(new RemoteControlClickListener(this, 10));
                this.binding.emptyView.setOnClickListener(new RemoteControlClickListener(this, 11));
                this.binding.buttonStartCounter.setOnClickListener(new RemoteControlClickListener(this, 12));
                this.binding.statusLayout.setOnClickListener(new RemoteControlClickListener(this, 0));

                // No counter value has arrived yet at this point, so the text is compared against
                // UNSET_CODE.
                updateButtonStates();

                // From API 33 on, posting notifications needs a runtime permission, so the request
                // is made only on those versions.
                if (Build.VERSION.SDK_INT >= 33) {
                    requestNotificationPermission(this.binding.root);
                }
                // The back callback is tied to this activity's lifecycle and is removed when the
                // activity is destroyed.
                getOnBackPressedDispatcher().addCallback(this, new EventDispatcher(this, 6));
                // The screen opens connected and in control: the displays are asked for their
                // settings, which the rows' actions and the per-display settings need.
                requestSettings();
                // Returning here skips both throws that follow the labelled blocks.
                return;
            }
            // getResourceName turns the missing id into its resource name for the exception
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(dialogId)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onAdStateChanged() {
        // The main layout's banner container goes to BaseActivity's showAdInto together with an ad
        // unit string resource.
        showAdInto(this.binding.bannerContainer, getString(2132017212));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On every start, RemoteControlService is given this activity's class.
        RemoteControlService.setContentActivity(getClass());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When a banner exists but the device no longer counts as a phone, the banner is taken out
        // of its frame, the frame is hidden, and the ad is destroyed. Because adView is then null,
        // no banner returns until onCreate runs again. The parent cast holds because the banner
        // was added to the dialog's FrameLayout.
        if (this.adView != null && !AppUtils.isPhoneDevice(this)) {
            AdView adView = this.adView;
            if (adView != null) {
                final FrameLayout parent = (FrameLayout) adView.getParent();
                parent.removeAllViews();
                parent.setVisibility(View.GONE);
                this.adView.destroy();
                this.adView = null;
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        AdView adView = this.adView;
        if (adView != null) {
            // The banner is released before the activity finishes tearing down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onStop() {
        // If the dialog is showing, dismissing it here also runs RemoteControlDismissListener 0,
        // so a stopped screen does not keep the dialog window open.
        this.adDialog.dismiss();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_0) {
            appendDigit(0);
        } else if (id == R.id.btn_1) {
            appendDigit(1);
        } else if (id == R.id.btn_2) {
            appendDigit(2);
        } else if (id == R.id.btn_3) {
            appendDigit(3);
        } else if (id == R.id.btn_4) {
            appendDigit(4);
        } else if (id == R.id.btn_5) {
            appendDigit(5);
        } else if (id == R.id.btn_6) {
            appendDigit(6);
        } else if (id == R.id.btn_7) {
            appendDigit(7);
        } else if (id == R.id.btn_8) {
            appendDigit(8);
        } else if (id == R.id.btn_9) {
            appendDigit(9);
        } else {
            // Numbers typed on the keypad are formatted with the default settings, whatever the
            // connected devices use.
            QueueSettings queueSettings = QueueSettings.DEFAULT;
            if (id == R.id.btn_backspace) {
                // Leading zeros are removed before the last digit is dropped. For example, "0123"
                // becomes "123", then "12", and is shown as 12. "0005" becomes "5", then an empty
                // string that falls back to "0". Text of only zeros strips to an empty string and
                // stays unchanged.
                String text = this.binding.counterText.getText().toString();
                AtomicLong atomicLong = AppUtils.idCounter;
                String strReplaceAll = text.replaceAll("^0+", "");
                if (!strReplaceAll.isEmpty()) {
                    String strSubstring = strReplaceAll.substring(0, strReplaceAll.length() - 1);
                    if (strSubstring.isEmpty()) {
                        strSubstring = "0";
                    }
                    this.binding.counterText.setText(AppUtils.formatNumber(Integer.parseInt(strSubstring), queueSettings));
                }
            } else if (id == R.id.btn_clear) {
                // Clear throws away the typed number and shows the current counter again, or 0
                // when there is none yet.
                CounterValue currentValue = this.viewModel.controller.currentCounter.getValue();
                this.binding.counterText.setText(AppUtils.formatNumber(currentValue != null ? currentValue.value : 0, queueSettings));
            } else if (id == R.id.button_save) {
                final int value = Integer.parseInt(this.binding.counterText.getText().toString());
                final CounterController counterController = this.viewModel.controller;
                // The second argument is the larger of the manager's count and the typed value.
                // With a count of 20, saving 35 calls updateCounter(35, 35) and saving 5 calls
                // updateCounter(5, 20).
                final int max = Math.max(counterController.manager.count, value);
                // A value outside 0 to 9999 is not sent, but the button states are still refreshed
                // below.
                if (value >= 0 && value <= 9999) {
                    counterController.updateCounter(value, max);
                }
            }
        }
        updateButtonStates();
    }

    /**
     * The digit is appended to the text without its leading zeros, and only while that text is
     * shorter than the default digitsCount. With digitsCount 4, "0012" becomes "12" and then 123,
     * "0000" plus 5 becomes 5, and a fifth digit after "1234" is ignored.
     */
    public final void appendDigit(final int number) {
        QueueSettings queueSettings = QueueSettings.DEFAULT;
        final String s = this.binding.counterText.getText().toString();
        final AtomicLong atomicLong = AppUtils.idCounter;
        final String replaceAll = s.replaceAll("^0+", "");
        if (replaceAll.length() < queueSettings.digitsCount) {
            this.binding.counterText.setText(AppUtils.formatNumber(Integer.parseInt(replaceAll + number), queueSettings));
        }
    }

    /**
     * When the typed number equals the counter (or UNSET_CODE while there is none), the changed
     * marker is hidden but keeps its space, and next and previous are enabled at full opacity.
     * Otherwise the marker shows, and both buttons are disabled and dimmed to 25%. Text that does
     * not parse as an integer leaves every state as it was.
     */
    public final void updateButtonStates() {
        try {
            boolean isEqual = Integer.parseInt(this.binding.counterText.getText().toString()) == (this.viewModel.controller.currentCounter.getValue() != null ? ((CounterValue) this.viewModel.controller.currentCounter.getValue()).value : UNSET_CODE);
            this.binding.changedIndicator.setVisibility(isEqual ? View.INVISIBLE : View.VISIBLE);
            this.binding.buttonNext.setEnabled(isEqual);
            this.binding.buttonNext.setAlpha(isEqual ? 1.0f : 0.25f);
            this.binding.buttonPrevious.setEnabled(isEqual);
            this.binding.buttonPrevious.setAlpha(isEqual ? 1.0f : 0.25f);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Enabling turns next and previous back on even while an edit is pending; only the next
     * updateButtonStates call applies the match rule again.
     */
    public final void setControlsEnabled(boolean enabled) {
        this.binding.button0.setEnabled(enabled);
        this.binding.button1.setEnabled(enabled);
        this.binding.button2.setEnabled(enabled);
        this.binding.button3.setEnabled(enabled);
        this.binding.button4.setEnabled(enabled);
        this.binding.button5.setEnabled(enabled);
        this.binding.button6.setEnabled(enabled);
        this.binding.button7.setEnabled(enabled);
        this.binding.button8.setEnabled(enabled);
        this.binding.button9.setEnabled(enabled);
        this.binding.buttonBackspace.setEnabled(enabled);
        this.binding.buttonClear.setEnabled(enabled);
        this.binding.buttonSave.setEnabled(enabled);
        this.binding.buttonNext.setEnabled(enabled);
        this.binding.buttonPrevious.setEnabled(enabled);
        // The reconnect snackbar is not shown while loading is visible, which covers the period
        // after requestSettings. Each disable outside loading creates a new indefinite snackbar,
        // and only the latest one is kept in this.snackbar; enabling dismisses it.
        if (enabled && this.snackbar != null) this.snackbar.dismiss();
        if (!enabled && this.binding.loadingLayout.getVisibility() != View.VISIBLE) {
            // The snackbar is anchored to the keypad, and its reconnect action runs handler 4.
            Snackbar v = Snackbar.make(this.binding.keypad, getString(R.string.control_disabled), BaseTransientBottomBar.LENGTH_INDEFINITE);
            v.setAction(R.string.action_reconnect, new RemoteControlClickListener(this, 4));
            this.snackbar = v;
            v.show();
        }
    }

    /**
     * position indexes the adapter's current items, and action is a menu item id. Delete and
     * connect go through the manager's transport cast to DeviceActionHandler.
     */
    public final void onQueueItemAction(int action, int position) {
        QueueDevice item = (QueueDevice) this.queueAdapter.items.get(position);
        if (action == R.id.menu_delete) {
            Toast.makeText(this, R.string.menu_delete_toast, Toast.LENGTH_SHORT).show();
            ((DeviceActionHandler) this.viewModel.controller.manager.transport).removeDevice(item);
        } else if (action == R.id.menu_rename) {
            showEditDialog(item);
        } else if (action == R.id.menu_settings) {
            // The settings stored for the device may be null and are handed to the fragment as
            // they are. The fragment is switched from its general section to the device section
            // and remembers the device for its save callback.
            QueueSettings queueSettings = this.viewModel.controller.manager.settingsByDevice.get(item);
            if (this.settingsFragment != null) {
                this.settingsFragment.setSettings(queueSettings);
                this.settingsFragment.queueHelper = item;
                this.settingsFragment.binding.generalSettings.setVisibility(View.GONE);
                this.settingsFragment.binding.deviceSettings.setVisibility(View.VISIBLE);
            }
            // The overlay is shown even when no fragment was found.
            this.binding.settingsOverlay.setVisibility(View.VISIBLE);
        } else if (action == R.id.connect) {
            ((DeviceActionHandler) this.viewModel.controller.manager.transport).connectToDevice(item);
        } else if (action == R.id.sound || action == R.id.tts) {
            // Like the row's sound and speech buttons: the device gets a copy with the flag flipped.
            QueueSettings current = (QueueSettings) this.queueAdapter.statusByKey.get(item.uid);
            if (current != null) {
                try {
                    QueueSettings updated = (QueueSettings) current.clone();
                    if (action == R.id.sound) {
                        updated.soundEnabled = !current.soundEnabled;
                    } else {
                        updated.textToSpeechEnabled = !current.textToSpeechEnabled;
                    }
                    this.viewModel.sendSetting(item, updated);
                } catch (CloneNotSupportedException e) {
                }
            }
        }
    }

    /*
    Lists every controlled display and virtual counter; the keypad is enabled only when there is at least one
     */
    public final void renderQueueList(List<QueueDevice> devices) {
        // The list is cleared and rebuilt on every call. A controlled display adds one row, and a
        // "display_multi_counters" device adds one more row for each controlled virtual counter,
        // so one device can add several rows. For example, a controlled display plus a
        // multi-counter device with one of two virtual counters controlled gives two rows, hides
        // the empty view and enables the keypad. An empty list shows the empty view and disables
        // the keypad.
        View viewInflate;
        this.binding.counterList.removeAllViews();
        int controlCount = 0;
        LayoutInflater inflater = getLayoutInflater();
        for (QueueDevice device : devices) {
            if (device.isDisplayType() && device.isControlled()) {

                controlCount++;

                viewInflate = inflater.inflate(R.layout.merge_arduino_queue, this.binding.counterList, false);
                ((TextView) viewInflate.findViewById(R.id.text_view_title)).setText(TextUtils.isEmpty(device.counterName) ? "?" : device.counterName);

                // Display rows use DeviceClickListener mode 0. Virtual counter rows below use mode
                // 1 and also receive the parent device, not the virtual counter.
                viewInflate.setOnClickListener(new DeviceClickListener(this, device, 0));
                this.binding.counterList.addView(viewInflate);
            }
            if ("display_multi_counters".equals(device.type)) {
                for (VirtualCounter virtualCounter : device.virtualCounters) {
                    if (virtualCounter.controlled) {

                        controlCount++;

                        viewInflate = inflater.inflate(R.layout.merge_arduino_queue, this.binding.counterList, false);
                        TextView textViewTitle = viewInflate.findViewById(R.id.text_view_title);

                        String strName = virtualCounter.name;

                        textViewTitle.setText(TextUtils.isEmpty(strName) ? "?" : strName);
                        viewInflate.setOnClickListener(new DeviceClickListener(this, device, 1));
                        this.binding.counterList.addView(viewInflate);
                    }
                }
            }
        }
        this.binding.emptyView.setVisibility(controlCount == 0 ? View.VISIBLE : View.GONE);
        setControlsEnabled(controlCount > 0);
    }

    /**
     * Each call builds a new dialog filled from the device's custom name, counter name, shown flag
     * and list of counter names. Display-type devices get the display options and other devices
     * get the listener options. Save hands the binding, that type flag, the device and the dialog
     * to CounterSaveListener mode 0; cancel only dismisses the dialog.
     */
    public final void showEditDialog(final QueueDevice queueDevice) {
        Dialog dialog = new Dialog(this);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.root);
        String customName = queueDevice.customName;
        dialogBinding.deviceNameInput.setText(customName);
        String counterName = queueDevice.counterName;
        dialogBinding.counterNameInput.setText(counterName);
        boolean displayed = queueDevice.counterDisplayed;
        dialogBinding.displayedSwitch.setChecked(displayed);
        ArrayList<String> arrayList = queueDevice.getCounterNames();
        // The counter names are joined one per line with no trailing newline: ["A", "B"] gives
        // "A\nB", and an empty list gives an empty field.
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = arrayList.iterator();
        if (it.hasNext()) {
            while (true) {
                sb.append(it.next());
                if (!it.hasNext()) {
                    break;
                } else {
                    sb.append((CharSequence) "\n");
                }
            }
        }
        dialogBinding.namesInput.setText(sb.toString());
        boolean isDisplayType = queueDevice.isDisplayType();
        dialogBinding.displayOptionsLayout.setVisibility(isDisplayType ? View.VISIBLE : View.GONE);
        dialogBinding.listenerOptionsLayout.setVisibility(isDisplayType ? View.GONE : View.VISIBLE);
        dialogBinding.saveButton.setOnClickListener(new CounterSaveListener(this, dialogBinding, isDisplayType, queueDevice, dialog, 0));
        dialogBinding.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
        dialog.show();
    }

    /**
     * Menu button and empty view: opens the quit dialog (quit or stay, with its banner).
     */
    public final void showOptionsDialog() {
        this.adDialog.show();
    }

    public final void requestSettings() {
        final CounterController controller = this.viewModel.controller;
        // The "request_settings" command is broadcast through the controller's manager, then the
        // loading view is shown.
        SimpleCommand simpleCommand = new SimpleCommand("request_settings");
        controller.manager.broadcast(simpleCommand);

        this.binding.loadingLayout.setVisibility(View.VISIBLE);
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Sets plain text input and the default value, then wraps the field in a vertical layout with
     * 16 dp side margins so it does not touch the dialog's edges.
     */
    public final LinearLayout wrapEditText(EditText edittext, String defaultValue) {
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        edittext.setText(defaultValue);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPx(this, 16), 0, AppUtils.dpToPx(this, 16), 0);
        edittext.setLayoutParams(params);
        layout.addView(edittext);
        return layout;
    }

    /**
     * Opens a dialog that asks for a starting counter value, prefilled with "0"; the start button
     * passes the field to ResetCountDialogListener mode 1.
     */
    public final void showCounterInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.counter_start_title);
        EditText editText = new EditText(this);
        LinearLayout layout = wrapEditText(editText, "0");
        builder.setView(layout);

        // This replaces the text input type set by wrapEditText, so the field takes signed numbers
        // and allows a minus sign. setRawInputType then sets the keyboard type without swapping
        // the key listener.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setPositiveButton(R.string.button_start, new ResetCountDialogListener(this, editText, 1));

        builder.setNegativeButton(R.string.cancel, new DialogDismissListener2(7));
        builder.show();
    }

    @Override
    public final void saveSettings(QueueDevice queueDevice, QueueSettings queueSettings) {
        this.binding.settingsOverlay.setVisibility(View.GONE);
        this.viewModel.sendSetting(queueDevice, queueSettings);
    }

    @Override
    public final void cancel() {
        // Hides the overlay without sending anything.
        this.binding.settingsOverlay.setVisibility(View.GONE);
    }
}
