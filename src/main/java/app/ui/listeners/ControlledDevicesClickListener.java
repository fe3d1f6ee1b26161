/*
 * Handles the two buttons of the controlled-devices screen. Type 0 walks the manager's device
 * list, marks selected display devices and selected virtual counters of multi-counter displays as
 * controlled, and sends each one a ControlCommand. It then saves the controlled uids and counter
 * names to AppHelper.prefs and replaces this screen with the remote control screen. Any other type
 * opens a dialog for a signed number, whose OK button is handled by DialogButtonListener type 0
 * and whose Cancel button by a DialogDismissListener2 that does nothing itself.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.device.state.CounterState;
import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;
import app.device.connection.VirtualCounter;
import app.misc.AppUtils;
import app.util.AppHelper;
import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.R;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.core.command.ControlCommand;

/** Listeners for ControlledDevicesActivity. */
public final class ControlledDevicesClickListener implements View.OnClickListener {
    public final int type;
    public final ControlledDevicesActivity activity;

    public ControlledDevicesClickListener(ControlledDevicesActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
        // The list belongs to the manager, so the controlled flags set below change the shared
        // device objects.
        final CounterState state = activity.controlledDevicesViewModel.controller.manager;
        final List<QueueDevice> controlledDevices = state.devices;
        final ArrayList<String> controlledDevicesUids = new ArrayList<>();
        for (int i = 0 ; i < controlledDevices.size() ; ++i) {
            QueueDevice d = controlledDevices.get(i);
            // A selected display device is controlled as a whole; only devices failing this test
            // are checked for the multi-counter type and then handled per virtual counter.
            if (d.isDisplayType() && d.selected) {
                controlledDevices.get(i).controlled = true;
                controlledDevicesUids.add(d.uid);
                state.send(new ControlCommand(true), d, null);
            } else if ("display_multi_counters".equals(d.type)) {
                final ArrayList<VirtualCounter> virtualCounters = d.virtualCounters;
                if (!virtualCounters.isEmpty()) {
                    List<String> controlledVCsNames = new ArrayList<>();
                    boolean selected = false;
                    for (VirtualCounter vc : virtualCounters) {
                        if (vc.selected) {
                            vc.controlled = true;
                            final String vcName = vc.name;
                            controlledVCsNames.add(vcName);
                            state.send(new ControlCommand(true, vcName), d, null);
                            selected = true;
                        }
                    }
                    // Names are saved only when at least one counter was picked; otherwise any
                    // list stored earlier for this device stays as it was.
                    if (selected) {
                        // Store controlled vc names in shared prefs
                        SharedPreferences.Editor controlledVCsNamesEditor = AppHelper.prefs.edit();
                        // The key is per device, so uid X3 gives controlled_virtual_counters_X3,
                        // and names are joined with §, so counters A and B are stored as A§B.
                        String key = "controlled_virtual_counters_" + d.uid;
                        StringBuilder sb = new StringBuilder();
                        for (Iterator<String> iterator = controlledVCsNames.iterator(); iterator.hasNext();) {
                            sb.append(iterator.next());
                            if (iterator.hasNext())
                                sb.append("\u00a7");
                        }
                        String vsToStore = sb.toString();
                        controlledVCsNamesEditor.putString(key, vsToStore);
                        controlledVCsNamesEditor.apply();
                    }
                }
            }
        }
        // The uid list key depends on the connection: BLUETOOTH gives
        // bluetooth_controlled_devices_uids, LAN gives lan_controlled_devices_uids, and any other
        // type the bare controlled_devices_uids.
        ConnectionType connectionType = state.getType();

        String uidKey = "";
        if (connectionType == ConnectionType.BLUETOOTH)
            uidKey += "bluetooth_";
        if (connectionType == ConnectionType.LAN)
            uidKey += "lan_";
        uidKey += "controlled_devices_uids";
        // Written even when no device was selected, replacing the previous value for this
        // connection type.
        String devicesUids = AppUtils.joinWithCommas(controlledDevicesUids);
        SharedPreferences.Editor prefsEditor = AppHelper.prefs.edit();
        prefsEditor.putString(uidKey, devicesUids);
        prefsEditor.apply();

        Intent intent = new Intent(activity, RemoteControlActivity.class);
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack once the remote control screen starts.
        activity.finish();
        break;
            }
            default: {
                // Ask for a new counter value
                String title = activity.getString(R.string.counter_value);

                // Type 3 here only carries the activity: DialogButtonListener type 0 reads its
                // activity field and never calls onChanged.
                ControlledDevicesObserver l = new ControlledDevicesObserver(activity, 3);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity).setTitle(title);

                final EditText input = new EditText(activity);
                // Both the input type and the raw input type request a signed number keyboard, and
                // the field starts at 0.
                input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
                input.setRawInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
                input.setText("0");
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 16 dp of horizontal margin on each side, converted to pixels for this activity's
                // screen density.
                params.setMargins(AppUtils.dpToPx(activity, 16), 0, AppUtils.dpToPx(activity, 16), 0);
                input.setLayoutParams(params);
                layout.addView(input);

                alertDialogBuilder.setView(layout);
                final DialogInterface.OnClickListener onAccept = new DialogButtonListener(l, 0, input);
                alertDialogBuilder.setPositiveButton(R.string.ok, onAccept);

                // Code 0 does nothing in onClick; the AlertDialog closes itself after a button
                // press.
                final DialogInterface.OnClickListener onCancel = new DialogDismissListener2(0);
                alertDialogBuilder.setNegativeButton(R.string.cancel, onCancel);

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            }
        }
    }
}
