package app.ads.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.bluetooth.BluetoothConnection;
import app.bluetooth.BluetoothDeviceActions;
import app.bluetooth.BluetoothQueueDevice;
import app.core.ControllerHolder;
import app.counter.ConnectionBase;
import app.counter.CounterController;
import app.device.action.CounterState;
import app.device.action.CounterStateHolder;
import app.device.action.DeviceActionHandler;
import app.device.action.DeviceEventTask;
import app.device.connection.NotifyConnectedTask;
import app.device.connection.QueueDevice;
import app.print.PrintTask;
import app.util.AppHelper;
import app.work.TaskLogger;
import app.work.trackers.BroadcastStateTracker;
import app.work.trackers.NetworkStateMonitor;

import com.google.android.gms.internal.ads.Al;
import com.google.android.gms.internal.ads.Kd;
import com.google.android.gms.internal.ads.M5;
import com.google.android.gms.internal.ads.Rm;
import com.google.android.gms.internal.ads.TE;
import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.ads.bm;
import com.google.android.gms.internal.ads.io;
import com.google.android.gms.internal.ads.l5;
import com.google.android.gms.internal.ads.vr;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.PrinterEditActivity;
import work.opale.qcs.fragment.PrintFragment;

/**
 * One receiver class serves many owners. type picks the branch in onReceive and fixes the runtime
 * class target must have. A mismatch throws ClassCastException at the first broadcast.
 */
public final class ReceiverDispatcher extends BroadcastReceiver {

    public final int    type;   // controls which branch onReceive takes
    public final Object target; // owner of this receiver, its type depends on type

    public ReceiverDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /* ────────────────────────────────────────────────────────────────
     * type 0: dispatch to the receivers kept in ConnectionClient
     * ──────────────────────────────────────────────────────────────── */
    private void dispatchToWeakReceivers(Context context, Intent intent) {
        // Matches on the action only, through IntentFilter.hasAction, so categories and data in
        // the stored filters are not checked. Receivers whose keys have been collected are already
        // gone from the WeakHashMap.
        ConnectionClient client = (ConnectionClient) target;
        synchronized (client) {
            ArrayList<BroadcastReceiver> matched = new ArrayList<>();
            for (Map.Entry<BroadcastReceiver, IntentFilter> e
                    : ((WeakHashMap<BroadcastReceiver, IntentFilter>) client.receiverMap).entrySet()) {
                if (e.getValue().hasAction(intent.getAction()))
                    matched.add(e.getKey());
            }
            // Matched receivers are called only after the scan ends. A receiver that unregisters
            // itself from onReceive re-enters the same monitor on this thread and may change the
            // map, which is safe once iteration is over.
            int size = matched.size();
            for (int i = 0; i < size; i++)
                ((BroadcastReceiver) matched.get(i)).onReceive(context, intent);
        }
    }

    /* ────────────────────────────────────────────────────────────────
     * type 4: USB permission → PrinterAddActivity
     * ──────────────────────────────────────────────────────────────── */
    private void handleUsbPermissionAdd(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored. This branch expects the owner to be a PrinterAddActivity.
        if (!"work.opale.qcs.USB_PERMISSION".equals(action)) return;

        synchronized (this) {
            PrinterAddActivity activity = (PrinterAddActivity) target;
            UsbManager     usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            UsbDevice      usbDevice  = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            // Nothing happens if permission was denied, if the device extra is absent, or if there
            // is no USB service. On a grant, the connection is stored on the view model before
            // printing starts.
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (usbManager != null && usbDevice != null) {
                    usb.UsbOutputConnection connection = new usb.UsbOutputConnection(usbManager, usbDevice);
                    activity.viewModel.outputConnection = connection;
                    printer.PrinterConfig config = activity.readPrinterConfig();
                    String content = AppHelper.buildPrintContent((PrinterAddActivity) target, config);
                    new PrintTask(connection, config, content, (PrinterAddActivity) target).start();
                }
            }
        }
    }

    /* ────────────────────────────────────────────────────────────────
     * type 5: USB permission → PrinterEditActivity
     * ──────────────────────────────────────────────────────────────── */
    private void handleUsbPermissionEdit(Context context, Intent intent) {
        // Same flow as handleUsbPermissionAdd, except the connection goes to
        // viewModel.usbConnection and the config comes from the edit form.
        String action = intent.getAction();
        if (!"work.opale.qcs.USB_PERMISSION".equals(action)) return;

        synchronized (this) {
            PrinterEditActivity activity = (PrinterEditActivity) target;
            UsbManager     usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            UsbDevice      usbDevice  = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (usbManager != null && usbDevice != null) {
                    usb.UsbOutputConnection connection = new usb.UsbOutputConnection(usbManager, usbDevice);
                    activity.viewModel.usbConnection = connection;
                    printer.PrinterConfig config = activity.readConfigFromForm();
                    String content = AppHelper.buildPrintContent((PrinterEditActivity) target, config);
                    new PrintTask(connection, config, content, (PrinterEditActivity) target).start();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only types 2 and 3 check for a null intent. Every other branch reads the intent directly
        // and needs it non-null.
        switch (type) {
            case 2:
                if (intent == null) break;
                ((BroadcastStateTracker) target).onBroadcastReceived(intent);
                break;
            case 4: // PrinterAddActivity USB permission
                this.handleUsbPermissionAdd(context, intent);
                break;
            case 5: // PrinterEditActivity USB permission
                this.handleUsbPermissionEdit(context, intent);
                break;
            // USER_PRESENT sets the flag and SCREEN_OFF clears it. Any other action, SCREEN_ON
            // included, leaves it as it was.
            case 1: // screen off / user present
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    ((AdUtil) target).userPresent = true;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((AdUtil) target).userPresent = false;
                }
                break;
            case 6: { // Bluetooth adapter state
                if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) break;
                // A missing extra yields ERROR, which matches neither branch, so nothing is
                // posted. The TURNING_ON and TURNING_OFF states are ignored the same way.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                ConnectionBase connection = (BluetoothConnection) target;
                if (state == BluetoothAdapter.STATE_ON) {
                    ControllerHolder connectionStatus = connection.holder;
                    if (connectionStatus != null) {
                        CounterController controller = (CounterController) connectionStatus.controller;
                        // Posted to the controller's handler so the notification runs on that
                        // handler's thread, not inside onReceive.
                        controller.handler.post(new NotifyConnectedTask(controller, true));
                    }
                }
                if (state == BluetoothAdapter.STATE_OFF) {
                    ControllerHolder connectionStatus = connection.holder;
                    if (connectionStatus != null) {
                        CounterController controller = (CounterController) connectionStatus.controller;
                        controller.handler.post(new NotifyConnectedTask(controller, false));
                    }
                }
                break;
            }
            case 9:
                ((M5) target).c(3);
                break;
            case 3: { // network connectivity change
                // State is read again from the monitor rather than from the intent's extras, so
                // the intent only acts as a trigger.
                if (intent == null) break;
                if (intent.getAction() == null) break;
                if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) break;
                TaskLogger.get().debug(NetworkStateMonitor.TAG, "Network broadcast received");
                NetworkStateMonitor connectivityHelper = (NetworkStateMonitor) target;
                connectivityHelper.setState(connectivityHelper.readNetworkState());
                break;
            }
            case 8:
                ((l5) target).c();
                break;
            case 7: { // Bluetooth adapter, discovery and bonding events
                String action = intent.getAction();
                // An intent carries one action, so at most one of the independent blocks below
                // runs.
                DeviceActionHandler handler = (BluetoothDeviceActions) target;
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON) {
                        ControllerHolder connectionStatus = handler.holder;
                        if (connectionStatus != null) {
                            CounterState counterState = (CounterState) connectionStatus.controller;
                            counterState.handler.post(new NotifyConnectedTask(counterState, true));
                        }
                    }
                    if (state == BluetoothAdapter.STATE_OFF) {
                        ControllerHolder connectionStatus = handler.holder;
                        if (connectionStatus != null) {
                            CounterState counterState = (CounterState) connectionStatus.controller;
                            counterState.handler.post(new NotifyConnectedTask(counterState, false));
                        }
                    }
                }
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    ControllerHolder connectionStatus = handler.holder;
                    if (connectionStatus != null) {
                        CounterState counterState = (CounterState) connectionStatus.controller;
                        counterState.handler.post(new DeviceEventTask(counterState, 2));
                    }
                }
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice nativeDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    QueueDevice device = new BluetoothQueueDevice(nativeDevice);
                    device.mode = "display";
                    handler.addFoundDevice(device);
                }
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    BluetoothDevice nativeDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothAdapter.ERROR);
                    // The fresh wrapper is only a lookup key, so this relies on QueueDevice.equals
                    // matching stored entries. knownDevices wins over foundDevices. If neither
                    // list holds the device, the status is set on the fresh wrapper.
                    QueueDevice device = new BluetoothQueueDevice(nativeDevice);
                    device.mode = "display";
                    CounterState state = CounterStateHolder.instance;
                    if (state.knownDevices.contains(device)) {
                        int idx = state.knownDevices.indexOf(device);
                        device = (QueueDevice) state.knownDevices.get(idx);
                    } else if (state.foundDevices.contains(device)) {
                        int idx = state.foundDevices.indexOf(device);
                        device = (QueueDevice) state.foundDevices.get(idx);
                    }
                    // Bond states map to status 1 for bonded, 3 for bonding and 4 for none. A
                    // missing extra gives ERROR, which is Integer.MIN_VALUE. It sets no status,
                    // yet the device is still refreshed and the event posted.
                    if (bondState == BluetoothDevice.BOND_BONDED)  device.setStatus(1);
                    if (bondState == BluetoothDevice.BOND_BONDING) device.setStatus(3);
                    if (bondState == BluetoothDevice.BOND_NONE)    device.setStatus(4);
                    ControllerHolder connectionStatus = handler.holder;
                    if (connectionStatus != null) {
                        CounterState counterState = (CounterState) connectionStatus.controller;
                        // refreshDevice runs synchronously here, and the event is queued on the
                        // handler afterwards.
                        counterState.refreshDevice(device);
                        counterState.handler.post(new DeviceEventTask(counterState, device, bondState));
                    }
                }
                break;
            }
            case 10: { // network type
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                // Result codes: 0 means no manager or a SecurityException. 1 means not connected.
                // 2 is Wi-Fi or IWLAN, 3 is GPRS or EDGE, 4 is the other listed mobile subtypes,
                // and 5 is LTE or WiMAX. 6 is an unlisted mobile subtype, 7 is Ethernet, 8 is any
                // other type, and 9 is NR.
                int networkType = 0;
                if (cm != null) {
                    try {
                        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            switch (networkInfo.getType()) {
                                case 0:  // TYPE_MOBILE
                                case 4:  // TYPE_MOBILE_DUN
                                case 5:  // TYPE_MOBILE_HIPRI
                                    switch (networkInfo.getSubtype()) {
                                        case 1:  // GPRS
                                        case 2:  // EDGE
                                            networkType = 3; break;
                                        case 13: // LTE
                                            networkType = 5; break;
                                        case 18: // IWLAN
                                            networkType = 2; break;
                                        case 20: // NR (5G)
                                            // If io.a is below 29, the break still runs, so
                                            // networkType stays 0 instead of falling into the
                                            // group that yields 4.
                                            if (io.a >= 29) networkType = 9; break;
                                        case 3:  // UMTS
                                        case 4:  // CDMA
                                        case 5:  // EVDO_0
                                        case 6:  // EVDO_A
                                        case 7:  // 1xRTT
                                        case 8:  // HSDPA
                                        case 9:  // HSUPA
                                        case 10: // HSPA
                                        case 11: // IDEN
                                        case 12: // EVDO_B
                                        case 14: // EHRPD
                                        case 15: // HSPAP
                                        case 17: // TD_SCDMA
                                            networkType = 4; break;
                                        default:
                                            networkType = 6; break;
                                    }
                                    break;
                                case 1: // TYPE_WIFI
                                    networkType = 2; break;
                                case 6: // TYPE_WIMAX
                                    networkType = 5; break;
                                case 9: // TYPE_ETHERNET
                                    networkType = 7; break;
                                default:
                                    networkType = 8; break; // any other type
                            }
                        }
                    } catch (SecurityException e) {
                        // networkType stays 0
                    }
                }
                bm monitor = (bm) target;
                // For code 5 with io.a at least 31, the value goes to Al and bm.h is not called
                // here. If registration throws, code 5 is reported directly instead.
                if (io.a >= 31 && networkType == 5) {
                    try {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                        // throw null raises a NullPointerException, which the catch below handles
                        // like any other RuntimeException.
                        if (tm == null) throw null;
                        Al callback = new Al(monitor);
                        tm.registerTelephonyCallback(context.getMainExecutor(), callback);
                        tm.unregisterTelephonyCallback(callback);
                    } catch (RuntimeException e) {
                        bm.h(monitor, 5);
                    }
                } else {
                    bm.h(monitor, networkType);
                }
                break;
            }
            case 11: {
                // Skips the sticky value replayed at registration, so only real changes reach the
                // owner.
                if (isInitialStickyBroadcast()) break;
                ac receiver = (ac) target;
                receiver.j(TE.c(context, intent, (Rm) receiver.t, (vr) receiver.s));
                break;
            }
            case 12:
                ((Kd) target).m();
                break;
            case 0: // ConnectionClient weak-dispatch
                this.dispatchToWeakReceivers(context, intent);
                break;
            // Catches every type not listed above, so an unknown type casts target to
            // PrintFragment.
            default: // PrintFragment USB permission
                if (!"work.opale.qcs.USB_PERMISSION".equals(intent.getAction())) break;
                synchronized (this) {
                    UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    UsbDevice  usbDevice  = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbManager != null && usbDevice != null) {
                            usb.UsbOutputConnection connection = new usb.UsbOutputConnection(usbManager, usbDevice);
                            ((PrintFragment) target).viewModel.outputConnection = connection;
                            // The spinner's selected item must be a PrinterConfig. The copy count
                            // from the view model goes into the print content.
                            printer.PrinterConfig config = (printer.PrinterConfig) ((android.widget.Spinner) ((PrintFragment) target).binding.printerSpinner).getSelectedItem();
                            int count = ((PrintFragment) target).viewModel.getCount();
                            String content = AppHelper.buildPrintContentWithCount(context, config, count);
                            new PrintTask(connection, config, content, (PrintFragment) target).start();
                        }
                    }
                }
                break;
        }
    }
}
