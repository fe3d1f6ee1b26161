/*
 * Observer for RemoteControlActivity, with one instance per mode fixed at construction, each
 * turning one kind of view-model update into screen changes. The modes handle the device list, the
 * connection summary, the counter value, the waiting count alone, per-device settings and a
 * boolean flag; any other mode handles a per-device error. The device list and per-device settings
 * both pass through the activity's queueAdapter: mode 0 sets its items and mode 4 searches them by
 * uid.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

import app.device.connection.CounterValue;
import app.device.connection.DeviceConnectionException;
import app.device.connection.DevicesConnectionsInfo;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.devices.list.RemoteControlAdapter;
import app.misc.AppUtils;
import sorting.ItemComparator;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.service.RemoteControlService;

public final class RemoteControlObserver implements Observer {
    public final int mode;
    public final RemoteControlActivity activity;

    public RemoteControlObserver(RemoteControlActivity remoteControlActivity, int i) {
        this.mode = i;
        this.activity = remoteControlActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = 0;
        RemoteControlActivity remoteControlActivity = this.activity;
        boolean z = true;
        switch (this.mode) {
            case 0:
                List<QueueDevice> list = (List) obj;
                remoteControlActivity.queueAdapter.items = list;
                // The list is handed to the adapter and then sorted in place, so the adapter holds
                // the sorted order because it is the same object.
                Collections.sort(list, new ItemComparator(2));
                remoteControlActivity.queueAdapter.a.b();
                remoteControlActivity.renderQueueList(list);
                return;
            case 1:
                DevicesConnectionsInfo devicesConnectionsInfo = (DevicesConnectionsInfo) obj;
                int devicesCount = devicesConnectionsInfo.devicesCount;
                int connectedCount = devicesConnectionsInfo.connectedCount;
                int failedCount = devicesConnectionsInfo.failedCount;
                // Shows connected against total devices, for example 2 and 3; with any failure,
                // say failedCount 1, the text takes a colour resource instead of dark grey.
                remoteControlActivity.binding.connectionStatusText.setText(remoteControlActivity.getString(2132017499, Integer.valueOf(connectedCount), Integer.valueOf(devicesCount)));
                remoteControlActivity.binding.connectionStatusText.setTextColor(failedCount == 0 ? Color.DKGRAY : remoteControlActivity.getColor(2131099782));
                remoteControlActivity.renderQueueList(remoteControlActivity.queueAdapter.items);
                // Controls are enabled only when at least one device is connected; a
                // connectedCount of 0 disables them.
                if (connectedCount <= 0) {
                    z = false;
                }
                remoteControlActivity.setControlsEnabled(z);
                return;
            case 2:
                CounterValue counterValue = (CounterValue) obj;
                int number = counterValue.value;
                // Formatted with the default queue settings rather than any one device's settings.
                remoteControlActivity.binding.counterText.setText(AppUtils.formatNumber(number, QueueSettings.DEFAULT));
                remoteControlActivity.binding.waitingCountText.setText(String.valueOf(counterValue.waitingCount));
                remoteControlActivity.updateButtonStates();
                return;
            case 3:
                // Only the waiting count changes; the counter text and button states stay as they
                // are.
                remoteControlActivity.binding.waitingCountText.setText(String.valueOf(((CounterValue) obj).waitingCount));
                return;
            case 4:
                Pair pair = (Pair) obj;
                QueueDevice queueDevice = (QueueDevice) pair.first;
                QueueSettings queueSettings = (QueueSettings) pair.second;
                RemoteControlAdapter remoteControlAdapter = remoteControlActivity.queueAdapter;
                String str = queueDevice.uid;
                // The settings are stored under the device's uid, and the loop visits every
                // adapter position, acting on each one whose item has that uid.
                remoteControlAdapter.statusByKey.put(str, queueSettings);
                while (i < remoteControlAdapter.items.size()) {
                    if (((QueueDevice) remoteControlAdapter.items.get(i)).uid.equals(str)) {
                        remoteControlAdapter.a.c(i);
                    }
                    i++;
                }
                // The settings asked for have arrived.
                remoteControlActivity.binding.loadingLayout.setVisibility(View.GONE);
                return;
            case 5:
                Boolean bool = (Boolean) obj;
                // Only false acts: an alert titled with the helper's address appears, and its
                // positive button and its dismissal are handled by listeners in mode 1.
                if (!bool.booleanValue()) {
                    new AlertDialog.Builder(remoteControlActivity).setTitle(remoteControlActivity.getString(2132017647, remoteControlActivity.deviceHelper.getAddress())).setPositiveButton(2132017241, new DialogClickListener(remoteControlActivity, 1)).setOnDismissListener(new RemoteControlDismissListener(remoteControlActivity, 1)).show();
                    return;
                }
                return;
            default:
                Pair pair2 = (Pair) obj;
                QueueDevice queueDevice2 = (QueueDevice) pair2.first;
                Exception exc = (Exception) pair2.second;
                // Every error shows a toast with the device name in angle brackets: a device named
                // Desk gives the error string followed by " <Desk>".
                Toast.makeText(remoteControlActivity, remoteControlActivity.getString(2132017271) + " <" + queueDevice2.getName() + ">", 0).show();
                // Only a DeviceConnectionException ends the session: the service is asked to stop,
                // this screen finishes and the main activity starts; any other exception only
                // shows the toast.
                if (exc instanceof DeviceConnectionException) {
                    RemoteControlService.requestStop(remoteControlActivity);
                    remoteControlActivity.finish();
                    remoteControlActivity.startActivity(new Intent(remoteControlActivity, AppUtils.getMainActivityClass(remoteControlActivity)));
                    return;
                }
                return;
        }
    }
}
