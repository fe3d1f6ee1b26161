/*
 * Drives the user-facing Bluetooth flows of a hosting activity: runtime permission checks, the
 * enable and discoverable system prompts, and opening Bluetooth settings. The constructor
 * registers three result launchers on the activity. isVisible checks the permissions and gates
 * both system prompts, so calling disconnect or deactivate may first launch a permission request
 * or a rationale dialog. open stores a target activity class, and the enable-result callback
 * starts that class once the user agrees.
 */
package app.bluetooth;

import activity.BaseActivity;
import alert.DialogParams;

import callbacks.IndexedCallback;

import app.ui.listeners.DialogClickListener;
import app.ui.listeners.DialogDismissListener2;

import app.device.connection.ConnectionType;
import app.device.connection.DeviceLike;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import compat.PermissionCompat;

import contracts.ResultContract;

import result.ResultLauncher;

import dialog.DialogBuilder;

public final class BluetoothHelper
        implements DeviceLike {
    public final BaseActivity activity;
    /**
     * Activity to start after the user enables Bluetooth. open sets it, and the enable-result
     * callback resets it to null whatever the result.
     */
    public Class targetClass;
    public final ResultLauncher enableLauncher;
    public final ResultLauncher discoverableLauncher;
    public final ResultLauncher permissionLauncher;

    /**
     * Constructor ...
     *
     * @param activity : the hosting activity
     */
    public BluetoothHelper(BaseActivity activity) {
        super();

        this.activity = activity;

        this.permissionLauncher = activity.registerForResult(new ResultContract(2), new IndexedCallback(10));

        // The callback receives this helper, so it can read and clear targetClass, and the
        // activity, so it can start that class.
        this.enableLauncher = activity.registerForResult(new ResultContract(4), new MultiModeTask(this, 0, activity));

        this.discoverableLauncher = activity.registerForResult(new ResultContract(4), new IndexedCallback(11));
    }

    public static String[] requiredPermissions() {
        // These runtime Bluetooth permissions exist only from API 31. On earlier releases the
        // empty array makes isVisible return true without any prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
            };
        } else {
            return new String[]{};
        }
    }

    @Override
    public final ConnectionType getType() {
        return ConnectionType.BLUETOOTH;
    }

    @Override
    public final String getAddress() {
        // Returns a string from the app's resources; the not-visible message uses it as its format
        // argument.
        return this.activity.getString(2132017214);
    }

    @Override
    public final boolean isSelected() {
        String action = "android.settings.BLUETOOTH_SETTINGS";
        Intent intent = new Intent(action);
        // True only when some activity on the device can handle the Bluetooth settings action.
        ActivityInfo activityInfo = intent.resolveActivityInfo(this.activity.getPackageManager(), 0);
        return activityInfo != null;
    }

    @Override
    public final void disconnect() {
        final BaseActivity host = activity;

        try {
            // isVisible both checks and, when needed, requests the permissions, so a failed check
            // shows the toast while the request is already launched.
            if (isVisible()) {
                final String action = "android.bluetooth.adapter.action.REQUEST_DISCOVERABLE";
                Intent intent = new Intent(action);
                // Duration for visible device.
                int int_EXTRA_DISCOVERABLE_DURATION = 300;
                intent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", int_EXTRA_DISCOVERABLE_DURATION);
                // The user's answer goes to the discoverableLauncher callback, not back to this
                // method.
                discoverableLauncher.launch(intent);
            } else {
                Object[] args = new Object[]{
                        getAddress()
                };
                Toast.makeText(
                        host,
                        host.getString(2132017646, args),
                        0).show();
            }

        } catch (ActivityNotFoundException e) {
            // Thrown when no activity handles the discoverable request; it is only logged.
            Log.e("BluetoothHelper", "makeDeviceVisible error: " + e.getMessage());
        }
    }

    @Override
    public final boolean isControlled() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    @Override
    public final boolean isVisible() {
        // Example on API 31 with SCAN missing, CONNECT granted and ADVERTISE missing: SCAN
        // launches one request for all three and sets granted false, CONNECT passes, and ADVERTISE
        // launches nothing because granted is already false. The result is false.
        String[] permissions = requiredPermissions();
        int length = permissions.length;
        boolean granted = true;
        boolean alertActivated = false;

        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            // 0 is PERMISSION_GRANTED; any other value counts as missing and makes the result
            // false. The first missing one launches a request for the whole array.
            if (PermissionCompat.checkPermission(activity, permission) != 0) {
                if (PermissionCompat.shouldShowRationale(activity, permission)) {
                    // The array is rebuilt on each call, and the length check keeps an empty
                    // request from being launched.
                    if (granted && requiredPermissions().length != 0) {
                        permissionLauncher.launch(requiredPermissions());
                    }
                    alertActivated = true;
                } else if (granted && requiredPermissions().length != 0) {
                    permissionLauncher.launch(requiredPermissions());
                }
                granted = false;
            }
        }

        // Shown after the loop when at least one missing permission needs a rationale, in addition
        // to the permission request already launched.
        if (alertActivated) {
            DialogBuilder builder = new DialogBuilder(activity);
            String title = activity.getString(2132017554);
            DialogParams params = builder.params;
            params.title = title;
            params.message = activity.getString(2132017646, getAddress());
            // Create an OnClickListener, not object ...
            DialogClickListener listener = new DialogClickListener(this, 2);
            params.positiveText = params.context.getText(2132017201);
            params.positiveListener = listener;
            DialogDismissListener2 dismissListener = new DialogDismissListener2(8);
            params.negativeText = params.context.getText(2132017507);
            params.negativeListener = dismissListener;
            builder.create().show();
        }
        // True only when every required permission is granted.
        return granted;
    }

    @Override
    public final void activate() {
        try {
            // The settings screen is opened directly. A failure to open it is logged, not shown to
            // the user.
            String SETTINGS = "android.settings.BLUETOOTH_SETTINGS";
            Intent intent = new Intent(SETTINGS);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("BluetoothHelper", "openSettings error: " + e.getMessage());
        }
    }

    @Override
    public final void deactivate() {
        // Enabling is requested only after the permission check passes. MultiModeTask receives the
        // user's answer and starts targetClass on RESULT_OK.
        if (this.isVisible()) {
            final String requestEnable = "android.bluetooth.adapter.action.REQUEST_ENABLE";
            Intent intent = new Intent(requestEnable);
            enableLauncher.launch(intent);
        } else {
            String vr0 = getAddress();
            Object[] args = new Object[]{
                    vr0
            };
            final String taker_device_not_visible = activity.getString(2132017646, args);
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, taker_device_not_visible, 0).show();
        }

    }

    @Override
    public final int getTurn() {
        return 2131230899;
    }

    @Override
    public final boolean isEnabled() {
        final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // False both when the device has no Bluetooth hardware and when the adapter is switched
        // off.
        return defaultAdapter != null && defaultAdapter.isEnabled();
    }

    @Override
    public final void open(Class activityClass) {
        // Set the target activity class
        this.targetClass = activityClass;

        // Ask for the permissions, then ask the user to enable Bluetooth.
        deactivate();
    }
}
