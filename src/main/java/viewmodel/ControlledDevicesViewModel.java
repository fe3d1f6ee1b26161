/*
 * Builds a counter controller on creation and restores from saved preferences which devices and
 * virtual counters are selected, then notifies the shared state once. The controller is released
 * when the view model is cleared.
 */
package viewmodel;

import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;
import app.device.connection.VirtualCounter;
import app.util.AppHelper;

import app.controller.CounterController;
import app.device.state.CounterState;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlledDevicesViewModel extends AndroidViewModel{

    public final CounterController controller;

    public ControlledDevicesViewModel(Application application) {
        super(application);
        controller = new CounterController(application);
        CounterState counterState = controller.manager;
        // For any type other than Bluetooth or LAN the prefix stays empty, so the unprefixed
        // "controlled_devices_uids" key is read.
        String prefix = "";
        ConnectionType connectionType = counterState.getType();
        if(connectionType == ConnectionType.BLUETOOTH){
            prefix = "bluetooth_";
        }
        if(connectionType == ConnectionType.LAN){
            prefix = "lan_";
        }
        // The saved value is a comma-separated uid list; for example "a,b" selects display devices
        // whose uid is a or b.
        List<String> controlledUIDs = Arrays.asList(AppHelper.prefs.getString(prefix+"controlled_devices_uids", "").split(","));
        for (QueueDevice device : (List<QueueDevice>) counterState.devices) {
            // Every device is deselected first, so one whose uid is absent from preferences ends
            // up unselected.
            device.selected = false;
            if (device.isDisplayType()) {
                if (controlledUIDs.contains(device.uid)) {
                    device.selected = true;
                }
            }else if("display_multi_counters".equals(device.type)){
                ArrayList<String> controlledCounters = new ArrayList<>();
                String counters = AppHelper.prefs.getString("controlled_virtual_counters_"+device.uid, null);
                if(counters != null){
                    // Virtual counter names are saved per device uid and joined by "§"; with no
                    // saved entry every counter of that device stays unselected.
                    controlledCounters.addAll(Arrays.asList(counters.split("§")));
                }
                for (VirtualCounter c : (ArrayList<VirtualCounter>) device.virtualCounters) {
                    c.selected = false;
                    if(controlledCounters.contains(c.name)){
                        c.selected=true;
                    }
                }
            }
        }
        counterState.notifyChanged();
    }

    @Override
    public final void onCleared() {
        controller.release();
    }
}
