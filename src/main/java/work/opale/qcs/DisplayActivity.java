/*
 * Runs a full-screen counter display that shows the current number, can announce a number by
 * speech, and reacts to LAN pairing requests with a snackbar. onCreate checks every required view,
 * builds the binding and hides the action bar. It then gathers shared helpers for speech, dialogs
 * and typed arrays, and sets up an info dialog that carries a banner on phones. Finally it
 * observes the DisplayUptimeViewModel controller and joins the LanPairServer listener list.
 * onDestroy undoes the listener entry, the forever-observer and the banner. saveSettings and
 * cancel both hide the settings panel, and only saveSettings passes settings on to the controller.
 */
package work.opale.qcs;

import app.binding.display.DisplayBinding;

import views.ResourceUtils;

import app.ui.listeners.AdVisibilityListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.DisplayClickListener;
import app.ui.listeners.DisplayCountDownTimer;
import app.ui.listeners.DisplayDismissListener;
import app.ui.listeners.DisplayObserver;
import app.ui.listeners.EventDispatcher;
import app.ui.listeners.PairingDialogClickListener;

import app.ui.FontLoader;

import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import app.counter.CounterHolder;

import app.lan.PairingListener;
import app.lan.ServerHolder;
import app.lan.LanPairServer;
import app.lan.DeviceItem;

import com.google.android.gms.internal.ads.ed;
import com.google.android.material.card.MaterialCardView;

import app.util.AppHelper;

import compat.ActionBarController;

import app.listeners.QueueSettingsCallback;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.resources.TypedArrayWrapper;

import app.misc.TaskQueueHolder;
import app.misc.TextToSpeechManager;
import app.misc.AppUtils;

import androidx.lifecycle.ViewModelProvider;

import app.remote.RemoteTaskRunner;

import viewmodel.DisplayUptimeViewModel;

import work.opale.qcs.fragment.QueueSettingsFragment;
import work.opale.qcs.service.DisplayService;

import app.ads.AdViewBase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;

import com.google.android.material.snackbar.Snackbar;

import app.dialogs.TurnDialogHolder;

public class DisplayActivity extends BaseActivity implements PairingListener, QueueSettingsCallback {

    public DisplayBinding binding;
    public DisplayUptimeViewModel viewModel;

    /**
     * A process-wide instance created by the first DisplayActivity that reaches onCreate, then
     * reused by later ones.
     */
    public TypedArrayWrapper typedArrayWrapper;

    /**
     * Taken from TaskQueueHolder.instance in onCreate; sendDeviceNotification calls it without a
     * null check.
     */
    public TextToSpeechManager speechManager;
    public TurnDialogHolder fontManager;
    public DisplayCountDownTimer timer;
    /**
     * Exists only on phone devices. onResume may destroy it and set it to null, and onDestroy
     * destroys it if it is still set.
     */
    public AdView adView;
    /**
     * Dismissed by onServerStarted whenever it is non-null.
     */
    public Dialog alertDialog;
    public Dialog infoDialog;
    public QueueSettingsFragment queueFragment;
    public AlphaAnimation fadeAnimation;
    /** Watches the failure flag for as long as this screen lives; onDestroy removes it. */
    public DisplayObserver failureObserver;
    /**
     * The static LanPairServer; onCreate adds this activity to its listeners list and onDestroy
     * removes it.
     */
    public final LanPairServer listeners = ServerHolder.SERVER;

    /**
     * Speaks counterName, textBeforeNumber, the number and textAfterNumber, in that order, when
     * speech is enabled. For example, devices=7 with speech on and a usable language calls
     * speak(name, before, 7, after). A 0 returns before settings is read, so settings may be null
     * only in that case.
     */
    public final void sendDeviceNotification(int devices, QueueSettings settings) {
        if (devices == 0) {
            return;
        }
        // If the language cannot be applied, nothing is spoken and there is no fallback language.
        if (settings.textToSpeechEnabled && speechManager.applyLanguage(settings.textToSpeechLanguage)) {
            speechManager.speak(
                    AppHelper.getCounterName(),
                    settings.textBeforeNumber,
                    devices,
                    settings.textAfterNumber
            );
        }
    }

    public final void updateLanIndicator(boolean connected) {
        // The indicator is shown only when connected is true and the counter type is LAN; in every
        // other combination it is set to GONE.
        if (connected && CounterHolder.counters.getType() == ConnectionType.LAN) {
            // The settings value is null until the controller posts one. In that case the tint is
            // skipped, but the indicator is still made visible.
            QueueSettings settings = (QueueSettings) this.viewModel.controller.settings.getValue();
            if (settings != null) {
                ((ImageView) binding.lanIndicator)
                        .getDrawable()
                        .setTint(settings.textColor);
            }
            ((ImageView) binding.lanIndicator).setVisibility(View.VISIBLE);
            ((ImageView) binding.lanIndicator).requestFocus();
        } else {
            ((ImageView) binding.lanIndicator).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPairingRequest(QueueDevice device, int code) {
        if (!isFinishing()) {
            // A Snackbar duration of 0 is LENGTH_LONG; the action button hands this activity, the
            // code and the device to PairingDialogClickListener with 0.
            Snackbar snackbar = Snackbar.make((FrameLayout) this.binding.root, getString(2132017643), 0);
            snackbar.setAction(
                    2132017295,
                    new PairingDialogClickListener(
                            this,
                            code,
                            (DeviceItem) device,
                            0
                    )
            );
            snackbar.show();
        }
    }

    @Override
    public final void onServerStarted() {
        if (!isFinishing() && alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflated = this.getLayoutInflater().inflate(2131623968, null, false);
        // id of the first required view that is missing, reported at the end
        int missingId = 2131427563;
        // Uses the same pattern as the device list screen: missingId names each view just before
        // its lookup, and a null result falls through to the throw.
        TextView progressView = (TextView) ResourceUtils.findChildViewById(inflated, 2131427563);

        if (progressView != null) {
            missingId = 2131427628;
            LinearLayout container = (LinearLayout) ResourceUtils.findChildViewById(inflated, 2131427628);

            if (container != null) {
                missingId = 2131427641;
                TextView counterName = (TextView) ResourceUtils.findChildViewById(inflated, 2131427641);

                if (counterName != null) {
                    missingId = 2131427700;

                    // The fragment container is checked for presence only; the fragment inside it
                    // is fetched later with the same id.
                    if ((FragmentContainerView) ResourceUtils.findChildViewById(inflated, 2131427700) != null) {
                        missingId = 2131427896;
                        ImageView imgQcsIcon = (ImageView) ResourceUtils.findChildViewById(inflated, 2131427896);

                        if (imgQcsIcon != null) {
                            missingId = 2131428050;
                            LinearLayoutCompat wrapper = (LinearLayoutCompat) ResourceUtils.findChildViewById(inflated, 2131428050);

                            if (wrapper != null) {
                                // The inflated root must be a FrameLayout. The binding receives
                                // it, five views and the extra integer 4.
                                FrameLayout view = (FrameLayout) inflated;
                                DisplayBinding display = new DisplayBinding(
                                        view,
                                        progressView,
                                        container,
                                        counterName,
                                        imgQcsIcon,
                                        wrapper,
                                        4
                                );
                                binding = display;
                                this.setContentView(view);
                                setTitle(2132017305);
                                AppUtils.setFullscreen(this, true);
                                AppUtils.keepScreenOn(this);
                                viewModel = new ViewModelProvider(this).get(DisplayUptimeViewModel.class);

                                // getAppBar may return null. The hiddenByApp flag makes
                                // updateVisibility(false) run only when the bar is not already
                                // marked as hidden by the app.
                                ActionBarController actionBar = this.getAppBar();
                                if (actionBar != null) {
                                    if (!actionBar.hiddenByApp) {
                                        actionBar.hiddenByApp = true;
                                        actionBar.updateVisibility(false);
                                    }
                                }

                                ThreadPoolExecutor executor = TextToSpeechManager.speechExecutor;
                                speechManager = TaskQueueHolder.instance;
                                fontManager = TurnDialogHolder.getInstance(this);
                                // Lazily creates the shared instance with this activity as its
                                // context; later activities reuse it without replacing it.
                                if (TypedArrayWrapper.instance == null) {
                                    TypedArrayWrapper.instance = new TypedArrayWrapper(this);
                                }
                                typedArrayWrapper = TypedArrayWrapper.instance;
                                // Layer type 1 is LAYER_TYPE_SOFTWARE, so the counter text is
                                // drawn in software instead of on a hardware layer.
                                binding.counterText.setLayerType(1, null);
                                binding.counterText.setTypeface(FontLoader.loadFont(this, 2131296257));
                                binding.counterText.setText(2132017307);
                                // The timer is created here but not started.
                                timer = new DisplayCountDownTimer(this, 0);
                                (
                                        (LinearLayout) binding.rootLayout)
                                        .setOnClickListener(
                                                new DisplayClickListener(this, 0));
                                (
                                        (TextView) binding.counterNameText)
                                        .setText(
                                                AppHelper.getCounterName()

                                        );

                                // The info dialog gets a transparent window background, so only
                                // its card content shows.
                                this.infoDialog = new Dialog(this);
                                if (this.infoDialog.getWindow() != null)
                                    this.infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                ed dialogBinding = ed.b(this.getLayoutInflater());
                                this.infoDialog.setContentView((MaterialCardView) dialogBinding.l);
                                // Returns null if no fragment is attached in the container;
                                // settingsHelper is then left unset.
                                QueueSettingsFragment fragment2 =
                                        (QueueSettingsFragment)
                                                this.getFragmentHost()
                                                        .findById(2131427700);
                                this.queueFragment = fragment2;
                                if (fragment2 != null) {
                                    fragment2.settingsHelper = this;
                                }
                                ((LinearLayoutCompat) binding.settingsPanel).setVisibility(8);
                                if (AppUtils.isPhoneDevice(this)) {
                                    // On phone devices only, a debuggable build picks one ad unit
                                    // string and any other build picks the other.
                                    String adUnitId =
                                            getString(
                                                            AppUtils.isDebuggable(this)
                                                                    ? 2132017213
                                                                    : 2132017208
                                                    );

                                    this.adView = new AdView(this);
                                    this.adView.setAdUnitId(adUnitId);
                                    this.adView.setAdSize(AdSize.BANNER);

                                    ViewGroup adContainer =
                                            (FrameLayout)
                                                    dialogBinding.n;
                                    // The container is emptied first, so it holds only this
                                    // banner.
                                    adContainer.removeAllViews();
                                    adContainer.addView(this.adView);
                                    this.adView.setAdListener(new AdVisibilityListener(dialogBinding, 0));
                                }
                                this.infoDialog.setOnDismissListener(new DisplayDismissListener(this, 0));

                                ((Button) dialogBinding.o).setOnClickListener(new DisplayClickListener(this, 1));
                                ((Button) dialogBinding.m).setOnClickListener(new DisplayClickListener(this, 2));

                                // With REVERSE mode (2) and repeat count 3, the animation plays
                                // four passes: 0→1, 1→0, 0→1, 1→0. Each pass lasts 300 ms after a
                                // 20 ms start offset, about 1.2 s in all.
                                fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
                                fadeAnimation.setDuration(300L);
                                fadeAnimation.setStartOffset(20L);
                                fadeAnimation.setRepeatMode(2);
                                fadeAnimation.setRepeatCount(3);

                                // These three observers are bound to this activity's lifecycle, so
                                // they stop when it is destroyed and get the latest value on each
                                // start.
                                this.viewModel.controller.counterValue.observe(this, new DisplayObserver(this, 0));
                                this.viewModel.controller.settings.observe(this, new DisplayObserver(this, 1));
                                this.viewModel.controller.counterData.observe(this, new DisplayObserver(this, 2));
                                failureObserver = new DisplayObserver(this, 3);
                                // observeForever ignores the lifecycle, so this observer keeps
                                // receiving values even while the screen is stopped.
                                this.viewModel.controller.failed.observeForever(failureObserver);
                                // onCreate already runs on the main thread, so runOnUiThread
                                // executes this runner immediately, before onCreate continues.
                                this.runOnUiThread(new RemoteTaskRunner(this, 8));
                                ((ImageView) binding.lanIndicator).setOnClickListener(new DisplayClickListener(this, 3));

                                getOnBackPressedDispatcher().addCallback(
                                        this,
                                        new EventDispatcher(this, 2));

                                // The contains check keeps at most one entry for this activity in
                                // the static server's list.
                                List l2 = this.listeners.listeners;
                                if (!l2.contains(this)) {
                                    l2.add(this);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + inflated.getResources().getResourceName(missingId));
    }

    @Override
    public final void onDestroy() {
        // As on the listening screen, pairing callbacks stop reaching a destroyed screen.
        this.listeners.listeners.remove(this);
        // The view model can outlive this screen (a rotation); its failure flag stops reaching it.
        this.viewModel.controller.failed.removeObserver(failureObserver);
        // The banner is destroyed here only if onResume has not already destroyed it and set the
        // field to null.
        AdViewBase banner = this.adView;
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fullscreen mode is reapplied on every resume, not only in onCreate.
        AppUtils.setFullscreen(this, true);
        // A banner that exists on a device no longer treated as a phone is removed. The code
        // assumes its parent is a FrameLayout, clears that parent, hides it (8 is GONE), then
        // destroys the banner and clears the field.
        if (this.adView != null && !AppUtils.isPhoneDevice(this)) {
            View banner = this.adView;
            if (banner != null) {
                FrameLayout parent =
                        (FrameLayout)
                                banner.getParent();
                parent.removeAllViews();
                parent.setVisibility(8);
                this.adView.destroy();
                this.adView = null;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers this class with DisplayService as the active activity on every start.
        DisplayService.setActiveActivity(this.getClass());
    }

    @Override
    public final void onStop() {
        // The info dialog is dismissed before the superclass stop, so it does not remain open
        // while the screen is not visible.
        this.infoDialog.dismiss();
        super.onStop();
    }

    @Override
    public final void saveSettings(QueueDevice device, QueueSettings settings) {
        ((LinearLayoutCompat) this.binding.settingsPanel).setVisibility(8);
        // The panel is hidden first; the settings are then applied to the controller with the flag
        // true.
        this.viewModel.controller.applySettings(settings, true);
    }

    /**
     * Only hides the settings panel, leaving the controller's settings unchanged.
     */
    @Override
    public final void cancel() {
        ((LinearLayoutCompat) this.binding.settingsPanel).setVisibility(8);
    }
}
