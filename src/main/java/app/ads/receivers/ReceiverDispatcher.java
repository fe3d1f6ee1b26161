/*
 * Routes each broadcast that reaches one registered receiver to a handler chosen by the integer
 * type given at construction, and casts the stored target to the owner that type expects. Types 4
 * and 5, and any value other than 2 to 7, handle a USB permission reply. They open a USB output
 * connection, store it on the owner's view model, and start a PrintTask with content built from
 * the chosen printer config. Types 6 and 7 turn Bluetooth adapter, discovery and bond events into
 * tasks posted on a counter handler. Types 2 and 3 forward to a state tracker or a network
 * monitor. A type and target that do not match fail with ClassCastException once a broadcast
 * reaches the cast.
 */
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

import app.bluetooth.BluetoothServerHelper;
import app.bluetooth.BluetoothRemoteControl;
import app.bluetooth.BluetoothQueueDevice;
import common.ConnectionHost;
import app.counter.ConnectionBase;
import app.counter.CounterController;
import app.device.state.CounterState;
import app.device.action.CounterStateHolder;
import app.device.state.DeviceActionHandler;
import app.state.CounterStateTask;
import app.device.connection.NotifyConnectedTask;
import app.device.connection.QueueDevice;
import app.print.PrintTask;
import app.util.AppHelper;
import app.work.TaskLogger;
import app.work.trackers.BroadcastStateTracker;
import app.work.trackers.NetworkStateMonitor;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.PrinterEditActivity;
import work.opale.qcs.fragment.PrintFragment;

public final class ReceiverDispatcher extends BroadcastReceiver {

    /**
     * Chosen once at construction. The values 2, 3, 4, 5, 6 and 7 select their own cases, and
     * every other value falls to the PrintFragment USB permission branch.
     */
    public final int    type;   // controls which branch onReceive takes
    /**
     * Cast on each broadcast to the class the type expects: BroadcastStateTracker for 2,
     * NetworkStateMonitor for 3, PrinterAddActivity for 4, PrinterEditActivity for 5,
     * BluetoothServerHelper for 6, BluetoothRemoteControl for 7, and PrintFragment otherwise.
     */
    public final Object target; // owner of this receiver, its type depends on type

    public ReceiverDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /* ────────────────────────────────────────────────────────────────
     * type 4: USB permission → PrinterAddActivity
     * ──────────────────────────────────────────────────────────────── */
    private void handleUsbPermissionAdd(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant string is the receiver of equals, so a null action is ignored like any
        // other action without throwing.
        if (!"work.opale.qcs.USB_PERMISSION".equals(action)) return;

        // Holds this receiver's monitor for the whole reply, so two replies on different threads
        // cannot interleave their connection setup and print start.
        synchronized (this) {
            PrinterAddActivity activity = (PrinterAddActivity) target;
            UsbManager     usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            UsbDevice      usbDevice  = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            // A missing grant extra defaults to false, so a denied or malformed reply creates no
            // connection and prints nothing.
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (usbManager != null && usbDevice != null) {
                    usb.UsbOutputConnection connection = new usb.UsbOutputConnection(usbManager, usbDevice);
                    // The connection is stored on the view model before printing starts, so the
                    // activity holds the same connection object that the PrintTask is given.
                    activity.viewModel.ad = connection;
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
        String action = intent.getAction();
        if (!"work.opale.qcs.USB_PERMISSION".equals(action)) return;

        synchronized (this) {
            PrinterEditActivity activity = (PrinterEditActivity) target;
            UsbManager     usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            UsbDevice      usbDevice  = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (usbManager != null && usbDevice != null) {
                    usb.UsbOutputConnection connection = new usb.UsbOutputConnection(usbManager, usbDevice);
                    activity.viewModel.ad = connection;
                    // Same flow as the add screen, except that the config is read from the edit
                    // form with readConfigFromForm.
                    printer.PrinterConfig config = activity.readConfigFromForm();
                    String content = AppHelper.buildPrintContent((PrinterEditActivity) target, config);
                    new PrintTask(connection, config, content, (PrinterEditActivity) target).start();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (type) {
            case 2:
                // A null intent is dropped. Otherwise the whole intent is forwarded with no action
                // filter, so the tracker must check actions itself.
                if (intent == null) break;
                ((BroadcastStateTracker) target).onBroadcastReceived(intent);
                break;
            case 4: // PrinterAddActivity USB permission
                this.handleUsbPermissionAdd(context, intent);
                break;
            case 5: // PrinterEditActivity USB permission
                this.handleUsbPermissionEdit(context, intent);
                break;
            case 6: { // Bluetooth adapter state
                if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) break;
                // A missing state extra yields ERROR, which matches neither check below.
                // TURNING_ON and TURNING_OFF are ignored as well.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                ConnectionBase connection = (BluetoothServerHelper) target;
                // The notification is posted to the controller's handler rather than run inside
                // onReceive. With no host attached, the event is dropped.
                if (state == BluetoothAdapter.STATE_ON) {
                    ConnectionHost connectionStatus = connection.host;
                    if (connectionStatus != null) {
                        CounterController controller = (CounterController) connectionStatus.manager;
                        controller.handler.post(new NotifyConnectedTask(controller, true));
                    }
                }
                if (state == BluetoothAdapter.STATE_OFF) {
                    ConnectionHost connectionStatus = connection.host;
                    if (connectionStatus != null) {
                        CounterController controller = (CounterController) connectionStatus.manager;
                        controller.handler.post(new NotifyConnectedTask(controller, false));
                    }
                }
                break;
            }
            case 3: { // network connectivity change
                if (intent == null) break;
                // The null action is checked first so the equals call below cannot throw.
                if (intent.getAction() == null) break;
                if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) break;
                TaskLogger.get().debug(NetworkStateMonitor.TAG, "Network broadcast received");
                NetworkStateMonitor connectivityHelper = (NetworkStateMonitor) target;
                // The state is read again by the monitor itself rather than taken from the intent
                // extras, so the broadcast only serves as a trigger.
                connectivityHelper.setState(connectivityHelper.readNetworkState());
                break;
            }
            case 7: { // Bluetooth adapter, discovery and bonding events
                String action = intent.getAction();
                DeviceActionHandler handler = (BluetoothRemoteControl) target;
                // These are separate if checks, but an intent carries one action, so at most one
                // branch runs per broadcast.
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON) {
                        ConnectionHost connectionStatus = handler.holder;
                        if (connectionStatus != null) {
                            CounterState counterState = (CounterState) connectionStatus.manager;
                            counterState.handler.post(new NotifyConnectedTask(counterState, true));
                        }
                    }
                    if (state == BluetoothAdapter.STATE_OFF) {
                        ConnectionHost connectionStatus = handler.holder;
                        if (connectionStatus != null) {
                            CounterState counterState = (CounterState) connectionStatus.manager;
                            counterState.handler.post(new NotifyConnectedTask(counterState, false));
                        }
                    }
                }
                // The end of discovery reaches the counter only through a CounterStateTask with
                // code 2. Without a holder it is lost.
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    ConnectionHost connectionStatus = handler.holder;
                    if (connectionStatus != null) {
                        CounterState counterState = (CounterState) connectionStatus.manager;
                        counterState.handler.post(new CounterStateTask(counterState, 2));
                    }
                }
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice nativeDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    QueueDevice device = new BluetoothQueueDevice(nativeDevice);
                    // Every found device is tagged display and passed on, and no duplicate check
                    // happens here.
                    device.type = "display";
                    handler.addFoundDevice(device);
                }
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    BluetoothDevice nativeDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothAdapter.ERROR);
                    QueueDevice device = new BluetoothQueueDevice(nativeDevice);
                    device.type = "display";
                    CounterState state = CounterStateHolder.state;
                    // contains and indexOf use QueueDevice equality, so the fresh wrapper can
                    // locate an entry that is already stored. The known list is checked before the
                    // found list. The stored instance then receives the new status, so the list
                    // reflects it. If neither list has the device, the fresh wrapper is used.
                    if (state.knownDevices.contains(device)) {
                        int idx = state.knownDevices.indexOf(device);
                        device = (QueueDevice) state.knownDevices.get(idx);
                    } else if (state.foundDevices.contains(device)) {
                        int idx = state.foundDevices.indexOf(device);
                        device = (QueueDevice) state.foundDevices.get(idx);
                    }
                    // BONDED maps to 1, BONDING to 3 and NONE to 4. A missing extra gives ERROR,
                    // which leaves the status unchanged.
                    if (bondState == BluetoothDevice.BOND_BONDED)  device.setStatus(1);
                    if (bondState == BluetoothDevice.BOND_BONDING) device.setStatus(3);
                    if (bondState == BluetoothDevice.BOND_NONE)    device.setStatus(4);
                    ConnectionHost connectionStatus = handler.holder;
                    // The status is set even when no holder exists, but the refresh and the
                    // CounterStateTask carrying the raw bond state happen only when one is
                    // attached.
                    if (connectionStatus != null) {
                        CounterState counterState = (CounterState) connectionStatus.manager;
                        counterState.refreshDevice(device);
                        counterState.handler.post(new CounterStateTask(counterState, device, bondState));
                    }
                }
                break;
            }
            default: // PrintFragment USB permission
                // Follows the same permission flow as types 4 and 5, but the USB manager comes
                // from the receiving context rather than from the owner.
                if (!"work.opale.qcs.USB_PERMISSION".equals(intent.getAction())) break;
                synchronized (this) {
                    UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    UsbDevice  usbDevice  = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbManager != null && usbDevice != null) {
                            usb.UsbOutputConnection connection = new usb.UsbOutputConnection(usbManager, usbDevice);
                            ((PrintFragment) target).viewModel.ad = connection;
                            // The config is the spinner's currently selected item, and the content
                            // also carries the view model's turn count. For example, a turn of 12
                            // is passed as count 12 to buildPrintContentWithCount.
                            printer.PrinterConfig config = (printer.PrinterConfig) ((android.widget.Spinner) ((PrintFragment) target).binding.printerSpinner).getSelectedItem();
                            int count = ((PrintFragment) target).viewModel.getTurn();
                            String content = AppHelper.buildPrintContentWithCount(context, config, count);
                            new PrintTask(connection, config, content, (PrintFragment) target).start();
                        }
                    }
                }
                break;
        }
    }
}
