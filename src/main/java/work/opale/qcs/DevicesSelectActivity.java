/*
 * Lists queue devices found by a scan and lets the user select them, pair with them and act on
 * them, over a Bluetooth helper or a LAN helper chosen by AppServices.defaultType. onCreate checks
 * that every required view exists, then builds the binding and picks the connection helper. It
 * also wires the adapter, buttons and LiveData observers from the ScanViewModel controller, and
 * builds the dialogs ahead of use. It then starts RemoteControlService and joins the shared
 * listener registry, which onDestroy leaves. Row taps and long presses reach onClick and
 * onLongClick with the row position as the view tag. Pairing callbacks from the registry drive a
 * bottom-aligned code dialog held in pairingDialog.
 */
package work.opale.qcs;

import com.google.android.material.snackbar.Snackbar;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.ConnectDialogListener;
import app.ui.listeners.DevicesSelectClickListener;
import app.ui.listeners.DevicesSelectObserver;
import app.ui.listeners.DialogButtonListener;
import app.ui.listeners.DialogDismissListener2;
import app.ui.listeners.EventDispatcher;
import app.ui.listeners.PairingAcceptListener;
import app.ui.listeners.PairingCancelListener;

import app.devices.list.DeviceSelectAdapter;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;
import app.device.connection.DeviceManager;
import app.device.connection.QueueDevice;

import app.device.state.DeviceActionHandler;
import app.device.action.CounterStateHolder;
import app.device.state.CounterState;
import app.state.CounterStateTask;

import app.bluetooth.AppReceiverUtils;
import app.bluetooth.BluetoothHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.lan.ConnectionListener;
import app.lan.LanHelper;
import app.lan.ListenerHolder;

import app.binding.pairing.PairingDialogBinding;

import com.google.android.material.card.MaterialCardView;

import app.binding.devices.DevicesSelectBinding;

import app.listeners.ListenerRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.misc.AppUtils;

import app.controller.CounterController;

import androidx.lifecycle.ViewModelProvider;

import views.ResourceUtils;

import viewmodel.ScanViewModel;

import work.opale.qcs.service.RemoteControlService;

/**
 * Serves as the click and long-click handler for device rows and as a ConnectionListener for
 * pairing events. Every handler reads binding, viewModel or adapter, so none of them may run
 * before onCreate has finished.
 */
public class DevicesSelectActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, ConnectionListener {

    public static final int INITIAL_STATE = 0;

    /**
     * Assigned once in onCreate, and only after every required view has been found; if any view is
     * missing, onCreate throws before this is set.
     */
    public DevicesSelectBinding binding;

    public DeviceSelectAdapter adapter;
    public ScanViewModel viewModel;
    /**
     * The helper chosen in onCreate. Its address goes into the title, the not-connected text and
     * the setup dialog message, and isSelected decides whether btnAds is visible.
     */
    public DeviceLike connection;
    /**
     * scanDialog, setupDialog and progressDialog are all built once in onCreate and are not shown
     * there; pairingDialog is rebuilt for each pairing code.
     */
    public AlertDialog scanDialog;
    public AlertDialog setupDialog;
    public Dialog progressDialog;
    public Dialog pairingDialog;
    public boolean pending = false;


    /**
     * The same static registry object as ListenerHolder.LISTENERS, shared by every instance of
     * this screen. That is why onCreate avoids adding a duplicate and onDestroy removes this
     * instance.
     */
    public final ListenerRegistry listenerRegistry = ListenerHolder.LISTENERS;

    @Override
    public final void onAdStateChanged() {
        // Passes binding.frame and a string resource to the base class helper, so it relies on
        // onCreate having set binding.
        showAdInto(binding.frame, getString(2132017207));
    }

    /**
     * Acts only while the controller's enabled value is true. The view tag gives the adapter
     * position, and the device status picks the branch. Status 4 shows a long snackbar and asks
     * the transport to pair. Status 3 does nothing. Any other status flips the selection and
     * queues a state task. For example, a status-1 device with selected=false becomes
     * selected=true, and a CounterStateTask with argument 0 is posted.
     */
    @Override
    public void onClick(View view) {
        // Boolean.TRUE.equals treats a null LiveData value the same as false, and it avoids the
        // NullPointerException that unboxing null would throw.
        if (Boolean.TRUE.equals(this.viewModel.controller.enabled.getValue())) {
            // Relies on the adapter having stored the row position as an Integer tag; any other
            // tag type throws ClassCastException here.
            int position = (Integer) view.getTag();
            QueueDevice device = this.adapter.items.get(position);
            if (device.status != 4) {
                if (device.status != 3) {
                    CounterController controller = this.viewModel.controller;
                    // XOR with true inverts the flag: false becomes true and true becomes false.
                    device.selected ^= true;
                    CounterState state = controller.manager;
                    // Posting queues the task on the state handler's looper, so it runs after this
                    // click handler returns, not inside it.
                    state.handler.post(new CounterStateTask(state, 0));
                    return;
                }
                return;
            }
            // In the material Snackbar API a duration of 0 is LENGTH_LONG. The snackbar is shown
            // before the null check below, so it appears even when no pairing call follows.
            Snackbar.make(
                    view,
                    getString(2132017544),
                    0
            ).show();
            // The transport must be null or a DeviceActionHandler; any other type throws
            // ClassCastException. When it is null, the device is not paired.
            DeviceActionHandler handler = (DeviceActionHandler) this.viewModel.controller.manager.transport;
            if (handler != null) {
                handler.pair(device);
            }
        }
    }

    /**
     * Checks every required view in a fixed order before touching any other state. A layout that
     * lacks one fails at once with an exception naming that view's resource, instead of failing
     * later with an unexplained NullPointerException.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View inflated =
                getLayoutInflater().inflate(
                        2131623967,
                        null,
                        false
                );

        // id of the first required view that is missing, reported at the end
        int missingId = 2131427414;

        // missingId is advanced just before each lookup. When a lookup returns null, control falls
        // out of the nested ifs with missingId still naming that view. For example, if the frame
        // is found but the ConstraintLayout is not, the throw reports the ConstraintLayout's id.
        FrameLayout frame = (FrameLayout) ResourceUtils.findChildViewById(inflated, 2131427414);

        if (frame != null) {

            missingId = 2131427493;

            // This view is checked for presence only and is not passed to the binding; the same
            // holds for the ImageView, the second TextView and the LinearLayoutCompat further
            // down.
            if ((ConstraintLayout) ResourceUtils.findChildViewById(inflated, 2131427493) != null) {

                missingId = 2131427536;

                Button btnAds = (Button) ResourceUtils.findChildViewById(inflated, 2131427536);

                if (btnAds != null) {

                    missingId = 2131427666;

                    Button btnAdsToggle = (Button) ResourceUtils.findChildViewById(inflated, 2131427666);

                    if (btnAdsToggle != null) {

                        missingId = 2131427673;

                        TextView tvAdCount = (TextView) ResourceUtils.findChildViewById(inflated, 2131427673);

                        if (tvAdCount != null) {

                            missingId = 2131427679;

                            FrameLayout adContainer = (FrameLayout) ResourceUtils.findChildViewById(inflated, 2131427679);

                            if (adContainer != null) {

                                missingId = 2131427941;

                                Button btnCancel = (Button) ResourceUtils.findChildViewById(inflated, 2131427941);

                                if (btnCancel != null) {

                                    missingId = 2131427946;

                                    TextView tvInfo = (TextView) ResourceUtils.findChildViewById(inflated, 2131427946);

                                    if (tvInfo != null) {

                                        missingId = 2131428057;

                                        RecyclerView rvDevices = (RecyclerView) ResourceUtils.findChildViewById(inflated, 2131428057);

                                        if (rvDevices != null) {

                                            missingId = 2131428059;

                                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ResourceUtils.findChildViewById(inflated, 2131428059);

                                            if (swipeRefresh != null) {

                                                missingId = 2131428086;

                                                Button btnHelp = (Button) ResourceUtils.findChildViewById(inflated, 2131428086);

                                                if (btnHelp != null) {

                                                    missingId = 2131428087;

                                                    ProgressBar progressBar = (ProgressBar) ResourceUtils.findChildViewById(inflated, 2131428087);

                                                    if (progressBar != null) {

                                                        missingId = 2131428110;

                                                        if ((ImageView) ResourceUtils.findChildViewById(inflated, 2131428110) != null) {

                                                            missingId = 2131428111;

                                                            if ((TextView) ResourceUtils.findChildViewById(inflated, 2131428111) != null) {

                                                                missingId = 2131428117;

                                                                TextView tvTitle = (TextView) ResourceUtils.findChildViewById(inflated, 2131428117);

                                                                if (tvTitle != null) {

                                                                    missingId = 2131428166;

                                                                    Button btnWifi = (Button) ResourceUtils.findChildViewById(inflated, 2131428166);

                                                                    if (btnWifi != null) {

                                                                        missingId = 2131428220;

                                                                        if ((LinearLayoutCompat) ResourceUtils.findChildViewById(inflated, 2131428220) != null) {

                                                                            // The inflated layout's root must itself be a
                                                                            // LinearLayoutCompat for this cast to succeed.
                                                                            LinearLayoutCompat root = (LinearLayoutCompat) inflated;

                                                                            binding =
                                                                                    new DevicesSelectBinding(
                                                                                            root,
                                                                                            frame,
                                                                                            btnAds,
                                                                                            btnAdsToggle,
                                                                                            tvAdCount,
                                                                                            adContainer,
                                                                                            btnCancel,
                                                                                            tvInfo,
                                                                                            rvDevices,
                                                                                            swipeRefresh,
                                                                                            btnHelp,
                                                                                            progressBar,
                                                                                            tvTitle,
                                                                                            btnWifi
                                                                                    );

                                                                            // The content view is set only after the binding
                                                                            // exists, so the views on screen are the same
                                                                            // objects the binding holds.
                                                                            setContentView(root);

                                                                            AppUtils.keepScreenOn(this);

                                                                            // ViewModelProvider returns the same ScanViewModel
                                                                            // for this activity across configuration changes, so
                                                                            // the controller's scan state and device list
                                                                            // survive a rotation.
                                                                            viewModel =
                                                                                    (ScanViewModel)
                                                                                            (new ViewModelProvider(this)).get(
                                                                                                    ScanViewModel.class);

                                                                            ConnectionType defaultType = AppServices.defaultType;

                                                                            // Each onCreate replaces both global helpers in
                                                                            // AppServices with new ones built on this activity,
                                                                            // before the connection below picks one of them.
                                                                            AppServices.storage = new BluetoothHelper(this);
                                                                            AppServices.settingsStore = new LanHelper(this);

                                                                            // Only ConnectionType.LAN selects the LAN helper.
                                                                            // Any other value, including null (LAN.equals(null)
                                                                            // is false), falls back to the Bluetooth helper.
                                                                            connection =
                                                                                    ConnectionType.LAN.equals(
                                                                                            AppServices.defaultType)
                                                                                            ? AppServices.settingsStore
                                                                                            : AppServices.storage;

                                                                            // Produces a title of the form "<string>
                                                                            // (<address>)", using the chosen helper's address.
                                                                            setTitle(
                                                                                    getString(2132017602) +
                                                                                            " (" +
                                                                                            connection.getAddress() +
                                                                                            ")"
                                                                            );

                                                                            binding.notConnectedText.setText(
                                                                                    getString(2132017647, connection.getAddress())
                                                                            );

                                                                            // The int overload takes drawable resource ids in
                                                                            // the order start, top, end, bottom, with 0 meaning
                                                                            // none. The helper's getTurn drawable therefore
                                                                            // appears only on the end side, and btnAds gets the
                                                                            // same drawable below.
                                                                            binding.btnAdsToggle.setCompoundDrawablesWithIntrinsicBounds(
                                                                                    0,
                                                                                    0,
                                                                                    connection.getTurn(),
                                                                                    0
                                                                            );

                                                                            binding.btnAds.setCompoundDrawablesWithIntrinsicBounds(
                                                                                    0,
                                                                                    0,
                                                                                    connection.getTurn(),
                                                                                    0
                                                                            );

                                                                            // Tells the RecyclerView that adapter content
                                                                            // changes do not alter its own size, so item updates
                                                                            // need not trigger a full relayout.
                                                                            binding.rvDevices.setHasFixedSize(true);

                                                                            // Orientation 1 is vertical, and false keeps the
                                                                            // normal top-to-bottom order.
                                                                            binding.rvDevices.setLayoutManager(
                                                                                    new LinearLayoutManager(this, 1, false)
                                                                            );

                                                                            // The adapter starts with an empty list, so onClick
                                                                            // and onLongClick can only index positions after
                                                                            // rows have been added to items.
                                                                            DeviceSelectAdapter deviceAdapter = new DeviceSelectAdapter();
                                                                            deviceAdapter.items = new ArrayList<>();
                                                                            adapter = deviceAdapter;
                                                                            // Both adapter references point at this activity.
                                                                            deviceAdapter.activity = this;
                                                                            deviceAdapter.otherActivity = this;

                                                                            binding.rvDevices.setAdapter(deviceAdapter);

                                                                            // Five controls share one listener class, told apart
                                                                            // by the integer 0 to 4; the observers below follow
                                                                            // the same pattern with 0 to 5.
                                                                            binding.scanButton.setOnClickListener(new DevicesSelectClickListener(this, 0));
                                                                            binding.stopScanButton.setOnClickListener(new DevicesSelectClickListener(this, 1));
                                                                            binding.btnAdsToggle.setOnClickListener(new DevicesSelectClickListener(this, 2));
                                                                            binding.connectButton.setOnClickListener(new DevicesSelectClickListener(this, 3));
                                                                            // Visibility 0 is VISIBLE and 8 is GONE, so btnAds
                                                                            // appears only when connection.isSelected() returns
                                                                            // true.
                                                                            binding.btnAds.setVisibility(
                                                                                    connection.isSelected()
                                                                                            ? 0
                                                                                            : 8
                                                                            );
                                                                            binding.btnAds.setOnClickListener(new DevicesSelectClickListener(this, 4));
                                                                            binding.swipeRefreshLayout.setOnRefreshListener(new DevicesSelectObserver(this, 0));
                                                                            // Lifecycle-bound observers receive values only
                                                                            // while this activity is at least started, and they
                                                                            // are removed automatically when it is destroyed.
                                                                            viewModel.controller.enabled.observe(this, new DevicesSelectObserver(this, 1));
                                                                            viewModel.controller.scanState.observe(this, new DevicesSelectObserver(this, 2));
                                                                            viewModel.controller.knownDevices.observe(this, new DevicesSelectObserver(this, 3));
                                                                            viewModel.controller.countLive.observe(this, new DevicesSelectObserver(this, 4));
                                                                            viewModel.controller.connected.observe(this, new DevicesSelectObserver(this, 5));
                                                                            // The title is formatted with two arguments, both 0.
                                                                            // Because setCancelable is false, back presses and
                                                                            // outside touches do not close the dialog; only its
                                                                            // two buttons do.
                                                                            scanDialog =
                                                                                    new AlertDialog.Builder(
                                                                                            this
                                                                                    )
                                                                                            .setTitle(
                                                                                                    getString(
                                                                                                            2132017263,
                                                                                                            0,
                                                                                                            0
                                                                                                    )
                                                                                            )
                                                                                            .setPositiveButton(
                                                                                                    2132017275,
                                                                                                    new ConnectDialogListener(this, 0)
                                                                                            )
                                                                                            .setCancelable(
                                                                                                    false
                                                                                            )
                                                                                            .setNegativeButton(
                                                                                                    2132017230,
                                                                                                    new ConnectDialogListener(this, 1)
                                                                                            )
                                                                                            .create();

                                                                            // The message embeds the connection address. The
                                                                            // negative button uses DialogDismissListener2 with
                                                                            // 2, while the positive button uses
                                                                            // ConnectDialogListener with 2.
                                                                            setupDialog =
                                                                                    new AlertDialog.Builder(
                                                                                            this
                                                                                    )
                                                                                            .setTitle(2132017232)
                                                                                            .setMessage(getString(
                                                                                                    2132017231,
                                                                                                    connection.getAddress()
                                                                                            ))
                                                                                            .setPositiveButton(
                                                                                                    2132017596,
                                                                                                    new ConnectDialogListener(this, 2)
                                                                                            )
                                                                                            .setNegativeButton(
                                                                                                    2132017230,
                                                                                                    new DialogDismissListener2(2)
                                                                                            )
                                                                                            .create();

                                                                            // A transparent window background lets only the
                                                                            // inflated card show, and because the dialog is not
                                                                            // cancelable, the back key cannot close it.
                                                                            progressDialog = new Dialog(this);

                                                                            if (progressDialog.getWindow() != null) {
                                                                                progressDialog.getWindow().setBackgroundDrawableResource(
                                                                                        android.R.color.transparent);
                                                                            }

                                                                            progressDialog.setCancelable(false);

                                                                            View progressView =
                                                                                    getLayoutInflater().inflate(2131624010, null, false);

                                                                            // The progress layout must contain this TextView; it
                                                                            // is checked for presence only, using the same
                                                                            // missing-view exception as the main layout.
                                                                            if ((TextView) ResourceUtils.findChildViewById(progressView, 2131427617) == null) {
                                                                                throw new NullPointerException(
                                                                                        "Missing required view with ID: "
                                                                                                + progressView.getResources().getResourceName(2131427617)
                                                                                );
                                                                            }

                                                                            // The progress layout's root must be a
                                                                            // MaterialCardView, and that card becomes the
                                                                            // dialog's whole content.
                                                                            MaterialCardView progressViewBinding = (MaterialCardView) progressView;
                                                                            progressDialog.setContentView(progressViewBinding);

                                                                            int sdkInt = Build.VERSION.SDK_INT;
                                                                            // The notification permission request is made only
                                                                            // on API 33 and above, where posting notifications
                                                                            // needs a runtime permission.
                                                                            if (sdkInt >= 33) {
                                                                                requestNotificationPermission(binding.root);
                                                                            }

                                                                            boolean running = RemoteControlService.running;
                                                                            Context applicationContext = getApplicationContext();
                                                                            Intent intent = new Intent(applicationContext, RemoteControlService.class);
                                                                            // From API 26 onward the service is started through
                                                                            // AppReceiverUtils.startForeground; older versions
                                                                            // use a plain startService call.
                                                                            if (sdkInt >= 26) {
                                                                                AppReceiverUtils.startForeground(applicationContext, intent);
                                                                            } else {
                                                                                applicationContext.startService(intent);
                                                                            }

                                                                            // The registry's list is used as a raw List. The
                                                                            // contains check keeps at most one entry for this
                                                                            // activity even if onCreate runs again on it.
                                                                            List listener = (List) listenerRegistry.listeners;

                                                                            if (!listener.contains(this))
                                                                                listener.add(this);

                                                                            // A callback registered with a LifecycleOwner is
                                                                            // removed automatically when this activity is
                                                                            // destroyed, so it needs no manual cleanup.
                                                                            getOnBackPressedDispatcher().addCallback(
                                                                                    this,
                                                                                    new EventDispatcher(this, 1)
                                                                            );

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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This line is reached only when one of the lookups above returned null. getResourceName
        // turns the id into a readable name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + inflated.getResources().getResourceName(missingId)
        );
    }


    @Override
    public final void onDestroy() {
        ((List) listenerRegistry.listeners).remove(this);
        // Unregistering before the superclass call stops pairing callbacks from reaching a screen
        // that is being torn down. A pairing dialog still shown goes with it.
        if (pairingDialog != null) pairingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Acts only while enabled. It offers a confirmation dialog for a status-1 device when the
     * current manager type is LAN; in every other case the long press is swallowed with no effect.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (Boolean.TRUE.equals(viewModel.controller.enabled.getValue())) {
            // Uses the same Integer position tag that onClick relies on.
            QueueDevice device = (QueueDevice) adapter.items.get((Integer) view.getTag());
            // Reads the connection type from the static CounterStateHolder.state, not from the
            // view model's controller.
            DeviceManager manager = CounterStateHolder.state;
            if (device.status == 1 && manager.getType() == ConnectionType.LAN) {
                ListenerRegistry eventManager = ListenerHolder.LISTENERS;
                // The message includes the device name. The positive button hands the shared
                // registry, action 1 and the device to DialogButtonListener, and the negative
                // button uses DialogDismissListener2 with 1.
                new AlertDialog.Builder(this)
                        .setMessage(getString(2132017629, device.getName()))
                        .setPositiveButton(
                                2132017627,
                                new DialogButtonListener(eventManager, 1, device)
                        )
                        .setNegativeButton(2132017230, new DialogDismissListener2(1))
                        .show();
            }
        }
        // Returning true on every path consumes the long press, so the platform does not also
        // deliver onClick for the same gesture.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A null value means the controller has not posted a list yet, so no refresh happens here.
        // Only a known, empty list triggers one.
        List devices = (List) this.viewModel.controller.knownDevices.getValue();
        if (devices != null && devices.isEmpty())
            this.viewModel.refresh();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers this class with RemoteControlService as its content activity on every start,
        // before the optional refresh.
        RemoteControlService.setContentActivity(getClass());
        if (Boolean.TRUE.equals(this.viewModel.controller.enabled.getValue())) {
            this.viewModel.refresh();
        }
    }

    @Override
    public final void onStop() {
        // Stops any running scan before the superclass stop, so scanning does not continue while
        // the screen is not visible.
        this.viewModel.controller.stopScan();
        super.onStop();
    }

    @Override
    public final void onPairingAccepted(QueueDevice device, int code) {

        // The pairing state reaches the list as the Bluetooth bond events do.
        viewModel.controller.manager.refreshDevice(device);
        viewModel.controller.manager.notifyChanged();
    }

    /**
     * Shows a bottom-anchored dialog with the pairing code and the device name, offering accept
     * and reject. The dialog is skipped entirely when the activity is finishing.
     */
    @Override
    public final void onPairingCodeReceived(QueueDevice device, int code) {
        // Showing a new dialog window from an activity that is already finishing would attach it
        // to a closing screen, so the request is ignored in that case.
        if (!isFinishing()) {
            // Each request builds a new dialog and stores it in pairingDialog, which
            // onServerStopped later dismisses. An earlier one still shown is dismissed first.
            if (pairingDialog != null) pairingDialog.dismiss();
            pairingDialog = new Dialog(this);

            // A transparent background inset 30 dp at the bottom, combined with BOTTOM gravity,
            // places the card 30 dp above the bottom edge of the screen.
            InsetDrawable inset = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 0, 0, 0, AppUtils.dpToPx(this, 30));
            if (pairingDialog.getWindow() != null) {
                pairingDialog.getWindow().setBackgroundDrawable(inset);
                pairingDialog.getWindow().setGravity(Gravity.BOTTOM);
            }

            PairingDialogBinding dialogBinding = PairingDialogBinding.inflate(getLayoutInflater());

            // Locale.US keeps the code's digits in ASCII form whatever the device locale is, so
            // the number shown matches the one the other side expects.
            dialogBinding.titleText.setText(String.format(Locale.US, getString(2132017542), code));
            dialogBinding.deviceModelText.setText(getString(2132017539, device.getName()));

            ((Button) dialogBinding.acceptButton).setOnClickListener(new PairingAcceptListener(this, device, code, 0));

            ((Button) dialogBinding.rejectButton).setOnClickListener(new PairingAcceptListener(this, device, code, 1));

            // Accept and reject share PairingAcceptListener with 0 and 1. A cancel from the back
            // key or an outside touch goes to PairingCancelListener, but a dismiss() from
            // onServerStopped or onDestroy does not fire this cancel listener.
            pairingDialog.setOnCancelListener(new PairingCancelListener(this, device, code));
            pairingDialog.setContentView((MaterialCardView) dialogBinding.root);
            pairingDialog.show();
        }
    }

    @Override
    public final void onServerStopped() {
        // Closes the current pairing dialog when the server stops, unless the activity is
        // finishing or no dialog has been created yet.
        if (!isFinishing() && pairingDialog != null)
            pairingDialog.dismiss();
    }
}
