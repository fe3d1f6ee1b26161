/*
 * Runs a fullscreen, screen-on display of several counters in a table, for LAN or Bluetooth
 * setups. onCreate checks the layout's required views, then obtains shared helpers
 * (text-to-speech, dialogs and typed arrays) and the uptime view model. It observes the
 * controller's counters, connected device, settings, storage and failure flag, and builds a menu
 * dialog that can hold an ad banner on phones. The activity registers with the LAN pairing server,
 * so pairing requests arrive as snackbars and server start dismisses the progress dialog. The
 * queue settings fragment reports back through saveSettings or cancel, and both hide the settings
 * panel. onDestroy undoes the pairing registration and the lifecycle-independent failure observer.
 */
package work.opale.qcs;

import layouts.MultiDisplayBinding;

import views.ResourceUtils;

import app.ui.listeners.AdVisibilityListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.DisplayCountDownTimer;
import app.ui.listeners.DisplayObserver2;
import app.ui.listeners.DisplayDismissListener;
import app.ui.listeners.EventDispatcher;
import app.ui.listeners.MainMenuClickListener;
import app.ui.listeners.PairingDialogClickListener;

import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import app.counter.CounterHolder;

import app.lan.PairingListener;
import app.lan.DeviceItem;
import app.lan.LanPairServer;
import app.lan.ServerHolder;

import com.google.android.gms.internal.ads.ed;
import com.google.android.material.card.MaterialCardView;

import compat.ActionBarController;

import app.dialogs.TurnDialogHolder;

import app.listeners.QueueSettingsCallback;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.resources.TypedArrayWrapper;

import app.misc.TaskQueueHolder;
import app.misc.TextToSpeechManager;
import app.misc.AppUtils;

import viewmodel.ServiceUptimeViewModel;

import androidx.lifecycle.ViewModelProvider;

import observers.IndexedObserver;

import com.google.android.material.snackbar.Snackbar;

import app.remote.RemoteTaskRunner;

import work.opale.qcs.fragment.QueueSettingsFragment;
import work.opale.qcs.service.DisplayService;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;

public class MultiDisplayActivity extends BaseActivity implements PairingListener, QueueSettingsCallback {
    public static final int NO_FLAGS = 0;

    /**
     * Registry holding the PairingListener instances.
     */
    public final LanPairServer registry = ServerHolder.SERVER;

    /**
     * Taken from TaskQueueHolder.instance rather than created here, so it is shared beyond this
     * screen.
     */
    public TextToSpeechManager connectionHelper;

    /**
     * Obtained through TurnDialogHolder.getInstance with this activity.
     */
    public TurnDialogHolder printManager;

    /**
     * Points to the static TypedArrayWrapper.instance, which the first onCreate to find it null
     * creates with that activity.
     */
    public TypedArrayWrapper typedArrayWrapper;

    public MultiDisplayBinding binding;

    public ServiceUptimeViewModel viewModel;

    /**
     * Dismissed by onServerStarted when present and the screen is not finishing.
     */
    public Dialog progressDialog;

    /**
     * Created only on phone devices. It is destroyed in onDestroy, or in onResume once the device
     * no longer counts as a phone.
     */
    public AdView adView;

    /**
     * Configured in onCreate: alpha from 0 to 1 over 300 ms, starting after 20 ms, and reversed on
     * each of 3 repeats. It therefore plays four passes: in, out, in, out.
     */
    public AlphaAnimation fadeAnimation;

    /** Watches the failure flag for as long as this screen lives; onDestroy removes it. */
    public DisplayObserver2 failureObserver;

    public DisplayCountDownTimer onBackCallback;

    /**
     * Menu dialog whose content, two buttons and banner container come from the binding inflated
     * in onCreate.
     */
    public Dialog dialog;

    /**
     * Null when the container holds no QueueSettingsFragment; it is only wired up when found.
     */
    public QueueSettingsFragment queueSettingsFragment;

    /**
     * Shows the LAN icon only when status is true and the counters use LAN; otherwise the icon is
     * hidden. The icon is tinted with the current settings' textColor only when settings exist,
     * and it takes focus when shown.
     */
    public final void updateLanIcon(boolean status) {
        if (status && CounterHolder.counters.getType() == ConnectionType.LAN) {
            QueueSettings settings = (QueueSettings) viewModel.controller.settings.d();
            if (settings != null) {
                binding.lanIcon.getDrawable().setTint(settings.textColor);
            }

            ((ImageView) binding.lanIcon).setVisibility(View.VISIBLE);
            ((ImageView) binding.lanIcon).requestFocus();
        } else {
            ((ImageView) binding.lanIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPairingRequest(QueueDevice device, int position) {
        // A pairing request that arrives while the screen is finishing is dropped, so no snackbar
        // is built on a closing window.
        if (!isFinishing()) {
            Snackbar snackbar = Snackbar.make(
                    (FrameLayout) binding.root,
                    getString(2132017643),
                    0
            );
            // The action receives the request's position and device, so the listener can act on
            // that specific request.
            snackbar.setAction(
                    2132017295,
                    new PairingDialogClickListener(this, position, (DeviceItem) device, 1)
            );
            snackbar.show();
        }
    }

    @Override
    public final void onServerStarted() {
        // The null check allows a server start to be reported when no progress dialog was ever
        // shown.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131623970, null, false);
        // As in the other screens, id is set before each lookup so that a break leaves it naming
        // the missing view for the exception below.
        int id;
        missingView:
        {
            id = 2131427568;
            TableLayout table = (TableLayout) ResourceUtils.findChildViewById(view, id);
            if (table == null) {
                break missingView;
            }
            id = 2131427628;
            LinearLayout menuLayout = (LinearLayout) ResourceUtils.findChildViewById(view, id);
            if (menuLayout == null) {
                break missingView;
            }
            // The fragment container is only checked for presence here; the fragment inside it is
            // fetched by id later.
            id = R.id.fragment_queue_settings;
            if ((FragmentContainerView) ResourceUtils.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = 2131427896;
            ImageView lanIcon = (ImageView) ResourceUtils.findChildViewById(view, id);
            if (lanIcon == null) {
                break missingView;
            }
            id = 2131428050;
            LinearLayoutCompat settingsPanel = (LinearLayoutCompat) ResourceUtils.findChildViewById(view, id);
            if (settingsPanel == null) {
                break missingView;
            }

            FrameLayout root = (FrameLayout) view;
            // The binding is built from the checked views.
            binding = new MultiDisplayBinding(root, table, menuLayout, lanIcon, settingsPanel, 19);
            setContentView(root);

            setTitle(2132017305);

            // Fullscreen is applied here and again in onResume, so it is restored after the screen
            // returns to the foreground.
            AppUtils.setFullscreen(this, true);
            AppUtils.keepScreenOn(this);

            viewModel = (ServiceUptimeViewModel) new ViewModelProvider(this).get(ServiceUptimeViewModel.class);

            ActionBarController actionBar = G();
            // The action bar is hidden only once: the hiddenByApp flag stops repeated updates, and
            // a missing action bar is skipped.
            if (actionBar != null && !actionBar.hiddenByApp) {
                actionBar.hiddenByApp = true;
                actionBar.updateVisibility(false);
            }

            ThreadPoolExecutor executor = TextToSpeechManager.speechExecutor;
            connectionHelper = TaskQueueHolder.instance;
            printManager = TurnDialogHolder.getInstance(this);
            if (TypedArrayWrapper.instance == null) {
                TypedArrayWrapper.instance = new TypedArrayWrapper(this);
            }
            typedArrayWrapper = TypedArrayWrapper.instance;

            // The counter table is driven by the controller's virtualCounters, observed against
            // this activity's lifecycle.
            viewModel.controller.virtualCounters.e(this, new DisplayObserver2(this, 0));

            onBackCallback = new DisplayCountDownTimer(this, 1);
            binding.rootLayout.setOnClickListener(new MainMenuClickListener(this, 1));

            dialog = new Dialog(MultiDisplayActivity.this);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // The menu dialog's layout is inflated here; its card, ad container and two buttons
            // are used below.
            final ed dialogBinding = ed.b(getLayoutInflater());
            dialog.setContentView((MaterialCardView) dialogBinding.l);

            // When found, the fragment gets this activity, which implements QueueSettingsCallback,
            // as its settingsHelper.
            queueSettingsFragment = (QueueSettingsFragment) H().z(R.id.fragment_queue_settings);
            if (queueSettingsFragment != null) {
                queueSettingsFragment.settingsHelper = this;
            }
            ((LinearLayoutCompat) binding.settingsPanel).setVisibility(View.GONE);
            // The banner is built only on phone devices, and its unit id is chosen from two string
            // resources by whether the build is debuggable.
            if (AppUtils.isPhoneDevice(this)) {
                // Prepare banner view
                String unitId = getString(
                        AppUtils.isDebuggable(this) ? 2132017213
                                : 2132017208
                );
                adView = new AdView(this);
                adView.setAdUnitId(unitId);
                adView.setAdSize(AdSize.BANNER);
                ViewGroup adContainer = (FrameLayout) dialogBinding.n;
                // The container is emptied first so that it only ever holds this one banner.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adView.setAdListener(new AdVisibilityListener(dialogBinding, 1));
            }
            // The dismiss listener is set on the dialog once, so every way of closing the menu
            // runs the same handler.
            dialog.setOnDismissListener(new DisplayDismissListener(this, 1));
            ((Button) dialogBinding.o).setOnClickListener(new MainMenuClickListener(this, 2));
            ((Button) dialogBinding.m).setOnClickListener(new MainMenuClickListener(this, 3));
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setDuration(300);
            fadeAnimation.setStartOffset(20);
            fadeAnimation.setRepeatMode(Animation.REVERSE);
            fadeAnimation.setRepeatCount(3);

            viewModel.controller.connectedDevice.e(this, new DisplayObserver2(this, 1));
            viewModel.controller.settings.e(this, new DisplayObserver2(this, 2));
            viewModel.controller.storage.e(this, new IndexedObserver(9));
            // Kept in a field because this observer, unlike the others, is not bound to the
            // lifecycle and must be removed by the same instance in onDestroy.
            failureObserver = new DisplayObserver2(this, 3);
            viewModel.controller.failed.f(failureObserver);
            // onCreate runs on the UI thread, so runOnUiThread runs this task immediately instead
            // of posting it.
            runOnUiThread(new RemoteTaskRunner(this, 9));
            ((ImageView) binding.lanIcon).setOnClickListener(new MainMenuClickListener(this, 0));
            getOnBackPressedDispatcher().addCallback(MultiDisplayActivity.this, new EventDispatcher(this, 5));
            // The contains check prevents a second registration of the same activity, so the
            // single remove in onDestroy is enough.
            List listeners = registry.listeners;
            if (!listeners.contains(this)) {
                listeners.add(this);
            }
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // As on the listening screen, pairing callbacks stop reaching a destroyed screen.
        registry.listeners.remove(this);
        // The view model can outlive this screen (a rotation); its failure flag stops reaching it.
        viewModel.controller.failed.removeObserver(failureObserver);
        // The banner exists only if it was created on a phone and not already dropped in onResume.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppUtils.setFullscreen(this, true);
        // This branch runs only when a banner exists but the device no longer counts as a phone.
        // The banner's container is then emptied and hidden, the banner is destroyed, and the
        // field is set to null so onDestroy does not destroy it again.
        if (adView != null && !AppUtils.isPhoneDevice(this)) {
            View view = adView;
            if (view != null) {
                FrameLayout adContainer = (FrameLayout) (view.getParent());
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                adView.destroy();
                adView = null;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Records this activity's class with DisplayService each time the screen becomes visible.
        DisplayService.setActiveActivity(MultiDisplayActivity.this.getClass());
    }

    @Override
    public final void onStop() {
        // The menu dialog is closed whenever the screen stops, so it does not stay attached to a
        // window that is no longer visible.
        dialog.dismiss();

        super.onStop();
    }

    /**
     * The panel is hidden before the new settings are passed to the controller with the flag true.
     */
    @Override
    public final void saveSettings(QueueDevice device, QueueSettings settings) {
        ((LinearLayoutCompat) binding.settingsPanel).setVisibility(View.GONE);
        viewModel.controller.applySettings(settings, true);
    }

    /**
     * Cancelling only hides the panel; no settings are passed to the controller.
     */
    @Override
    public final void cancel() {
        ((LinearLayoutCompat) binding.settingsPanel).setVisibility(View.GONE);
    }

}
