/*
 * Screen listing controlled devices. onCreate inflates the layout, requires eight child views and
 * builds a LayoutBinding. It then picks the Bluetooth or LAN helper as the active device, shows
 * its address, sets up a vertical RecyclerView with a DeviceGroupAdapter, and subscribes three
 * observers to the view model's controller. Button clicks and the back press go to listener
 * objects that receive this activity and a numeric index. onStart passes this class to
 * RemoteControlService, and onAdStateChanged loads an ad into the first bound container.
 */
package work.opale.qcs;

import layouts.LayoutBinding;

import androidx.lifecycle.ViewModelProvider;

import views.ViewLookup;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.ControlledDevicesClickListener;
import app.ui.listeners.ControlledDevicesObserver;
import app.ui.listeners.EventDispatcher;

import app.devices.list.DeviceGroupAdapter;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;

import app.bluetooth.BluetoothHelper;

import app.lan.LanHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.AppUtils;

import viewmodel.ControlledDevicesViewModel;

import work.opale.qcs.service.RemoteControlService;

public class ControlledDevicesActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public LayoutBinding binding;
    public ControlledDevicesViewModel controlledDevicesViewModel;

    /**
     * The active device, set once in onCreate to whichever of AppServices.storage or
     * AppServices.settingsStore matches AppServices.defaultType.
     */
    public DeviceLike device;
    public DeviceGroupAdapter adapter;
    // The counter-value button and the device list; both are enabled only while ready.
    public View counterButton;
    /**
     * Both fields are assigned in onCreate: counterButton from binding.sixth and devicesView from
     * binding.fifth, the RecyclerView.
     */
    public View devicesView;

    @Override
    public final void onAdStateChanged() {
        // Puts an ad into binding.first, the frame found first in onCreate, using a string
        // resource. binding must already be set by onCreate when this runs.
        showAdInto((FrameLayout) binding.first, getString(2132017206));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Hands RemoteControlService this activity's class at every start.
        RemoteControlService.setContentActivity(getClass());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131623966, null, false);
        // Each missingId assignment comes before its lookup, so a null result reports that exact
        // view. The ConstraintLayout, the last TextView and the LinearLayoutCompat are only
        // checked for presence and are not bound.
        int missingId = 2131427414;
        FrameLayout adContainer = (FrameLayout) ViewLookup.findChildViewById(view, 2131427414);
        if (adContainer != null) {
            missingId = 2131427493;
            if ((ConstraintLayout) ViewLookup.findChildViewById(view, 2131427493) != null) {
                missingId = 2131427673;
                TextView statusText = (TextView) ViewLookup.findChildViewById(view, 2131427673);
                if (statusText != null) {
                    missingId = 2131427941;
                    Button button = (Button) ViewLookup.findChildViewById(view, 2131427941);
                    if (button != null) {
                        missingId = 2131427946;
                        TextView textView = (TextView) ViewLookup.findChildViewById(view, 2131427946);
                        if (textView != null) {
                            missingId = 2131428057;
                            RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(view, 2131428057);
                            if (recyclerView != null) {
                                missingId = 2131428066;
                                Button secondButton = (Button) ViewLookup.findChildViewById(view, 2131428066);
                                if (secondButton != null) {
                                    missingId = 2131428116;
                                    if ((TextView) ViewLookup.findChildViewById(view, 2131428116) != null) {
                                        missingId = 2131428220;
                                        if ((LinearLayoutCompat) ViewLookup.findChildViewById(view, 2131428220) != null) {
                                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                                            // The binding slots follow lookup order: first is the
                                            // ad frame, second the status text, third a button,
                                            // fourth a text view, fifth the RecyclerView and sixth
                                            // the second button.
                                            binding = new LayoutBinding(root, adContainer, statusText, button, textView, recyclerView, secondButton, 3);
                                            counterButton = binding.sixth;
                                            devicesView = binding.fifth;
                                            setContentView(root);

                                            setTitle(2132017277);
                                            AppUtils.keepScreenOn(this);

                                            /*
                                             * Model
                                             */

                                            controlledDevicesViewModel = (ControlledDevicesViewModel) new ViewModelProvider(
                                                    this
                                            ).get(ControlledDevicesViewModel.class);

                                            /**
                                             * Controller
                                             */

                                            ConnectionType connectionType = AppServices.defaultType;
                                            // Both helpers are rebuilt on every onCreate and
                                            // stored in the static AppServices fields, so they
                                            // replace helpers assigned by any earlier instance.
                                            AppServices.storage = new BluetoothHelper(this);
                                            AppServices.settingsStore = new LanHelper(this);

                                            // Bluetooth is the default choice, and the LAN helper
                                            // is used only when AppServices.defaultType equals
                                            // ConnectionType.LAN. A null defaultType also selects
                                            // Bluetooth, since equals is called on the constant.
                                            DeviceLike controleDevice = AppServices.storage;
                                            if (ConnectionType.LAN.equals(AppServices.defaultType)) {
                                                controleDevice = AppServices.settingsStore;
                                            }

                                            // The chosen device is kept in a field, and its
                                            // getAddress() value is formatted into a string
                                            // resource for the status text in binding.second.
                                            device = controleDevice;
                                            ((TextView) binding.second).setText(getString(
                                                    2132017647,
                                                    controleDevice.getAddress()
                                            ));
                                            ((RecyclerView) binding.fifth).setHasFixedSize(true);
                                            ((RecyclerView) binding.fifth).setLayoutManager(new LinearLayoutManager(
                                                    this, LinearLayoutManager.VERTICAL, false
                                            ));
                                            // The RecyclerView uses a fixed size and a vertical,
                                            // non-reversed linear layout. The adapter receives
                                            // this activity both in its constructor and as
                                            // primaryActivity and secondaryActivity.
                                            adapter = new DeviceGroupAdapter(
                                                    this
                                            );
                                            adapter.primaryActivity = this;
                                            adapter.secondaryActivity = this;
                                            ((RecyclerView) binding.fifth).setAdapter(adapter);

                                            // Add listeners
                                            controlledDevicesViewModel.controller.knownDevices.e(this,
                                                    new ControlledDevicesObserver(this, 0)
                                            );
                                            // Like knownDevices above, enabled and countLive each
                                            // register a ControlledDevicesObserver with this
                                            // activity as owner; the indexes 0, 1 and 2 tell the
                                            // observer instances apart.
                                            controlledDevicesViewModel.controller.enabled.e(this,
                                                    new ControlledDevicesObserver(this, 1)
                                            );
                                            controlledDevicesViewModel.controller.countLive.e(this,
                                                    new ControlledDevicesObserver(this, 2)
                                            );

                                            ((Button) binding.third).setOnClickListener(new ControlledDevicesClickListener(this, 0));
                                            ((Button) binding.sixth).setOnClickListener(new ControlledDevicesClickListener(this, 1));

                                            // The back-press callback is added with this activity
                                            // as lifecycle owner, so the dispatcher removes it
                                            // when the activity is destroyed; EventDispatcher gets
                                            // index 0.
                                            getOnBackPressedDispatcher().addCallback(this, new EventDispatcher(this, 0));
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
        // Reached only when a required view is absent; the message names the resource of the last
        // ID tried.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
