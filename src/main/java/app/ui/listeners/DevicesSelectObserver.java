/*
 * Keeps the device selection screen in step with the view model. Each instance, by its mode,
 * observes a different value: a connected flag, the scan state, the device list, the selected
 * count or connection results. It then updates buttons, progress views and texts. The same class
 * also serves as the swipe-to-refresh listener. The result of a connect attempt decides where the
 * screen goes next: the main activity when a reset is pending, the control screen when every
 * device connected, and otherwise a retry state. The cast applied to the observed value depends on
 * the mode, so each instance must observe the matching source.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import app.devices.list.DeviceSelectAdapter;
import app.device.connection.DevicesConnectionsInfo;
import app.device.connection.QueueDevice;
import app.misc.AppUtils;
import app.refresh.RefreshListener;
import viewmodel.ScanState;
import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.DevicesSelectActivity;

public final class DevicesSelectObserver implements RefreshListener, Observer<Object> {
    public final int mode;
    public final DevicesSelectActivity activity;

    public DevicesSelectObserver(DevicesSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        DevicesSelectActivity activity = this.activity;
        // A refresh reloads the device list and drops all connections. It then schedules two tasks
        // on the refresh layout: after 500 ms the spinner stops, and after 1000 ms the view model
        // refreshes again.
        activity.viewModel.refreshDevices();

        activity.viewModel.controller.disconnectAll();

        activity.binding.swipeRefreshLayout.postDelayed(new DevicesSelectRefreshTask(activity, 0), 500);
        activity.binding.swipeRefreshLayout.postDelayed(new DevicesSelectRefreshTask(activity, 1), 1000);
    }

    @Override
    public void onChanged(Object obj) {
        boolean isScanningFlag = false;
        boolean isConnectingFlag = false;

        int count;
        int failed;
        int devicesCount;

        boolean isConnecting;

        DevicesSelectActivity activity = this.activity;

        switch (mode) {
            case 1: {
                Boolean connected = (Boolean) obj;

                // Scan controls follow the current scan state even though this mode observes the
                // connected flag, so they stay correct each time the flag changes.
                isScanningFlag = activity.viewModel.controller.scanState.getValue() == ScanState.SCANNING;

                activity.binding.notConnectedLayout.setVisibility(connected ? View.GONE : View.VISIBLE);
                activity.binding.btnAds.setVisibility(connected && activity.connection.isSelected() ? View.VISIBLE : View.GONE);

                activity.binding.scanButton.setVisibility(isScanningFlag ? View.GONE : View.VISIBLE);
                activity.binding.scanProgress.setVisibility(isScanningFlag ? View.VISIBLE : View.GONE);
                activity.binding.stopScanButton.setVisibility(isScanningFlag ? View.VISIBLE : View.GONE);

                activity.binding.notConnectedText.setVisibility(connected ? View.GONE: View.VISIBLE);
                activity.binding.connectButton.setEnabled(connected);

                // Becoming connected triggers a refresh, and losing the connection drops every
                // device connection.
                if (connected) { activity.viewModel.refresh(); }
                else { activity.viewModel.controller.disconnectAll(); }
                return;
            }

            case 2: {
                ScanState state = (ScanState) obj;

                // The enabled value counts as true only when it equals Boolean.TRUE, so null reads
                // as false.
                isConnectingFlag = Boolean.TRUE.equals(activity.viewModel.controller.enabled.getValue());
                isScanningFlag = state == ScanState.SCANNING;

                activity.binding.scanButton.setVisibility(isScanningFlag ? View.GONE : View.VISIBLE);
                activity.binding.scanProgress.setVisibility(isScanningFlag ? View.VISIBLE : View.GONE);
                activity.binding.stopScanButton.setVisibility(isScanningFlag ? View.VISIBLE : View.GONE);

                isConnecting = state == ScanState.CONNECTING;

                // A null countLive value is read as 0, which keeps the connect button disabled.
                count = activity.viewModel.controller.countLive.getValue() != null
                        ? activity.viewModel.controller.countLive.getValue() : 0;

                // While a connection attempt runs, the connect button gets a different label and
                // is disabled, and the scan button is disabled too.
                activity.binding.connectButton.setText(isConnecting ? 2132017266 : 2132017505);
                activity.binding.connectButton.setEnabled(!isConnecting && count > 0);
                activity.binding.scanButton.setEnabled(!isConnecting);
                activity.binding.btnAds.setVisibility(isConnectingFlag && activity.connection.isSelected() && !isConnecting ? View.VISIBLE : View.GONE);

                // Rows are rebound on every scan state change.
                activity.adapter.notifyDataSetChanged();
                return;
            }

            case 3: {
                List<QueueDevice> devices = (List<QueueDevice>) obj;

                DeviceSelectAdapter adapter = activity.adapter;
                // The adapter takes the observed list itself rather than a copy. The empty-list
                // text shows only when that list is empty.
                adapter.items = devices;
                adapter.notifyDataSetChanged();
                activity.binding.emptyListText.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }

            case 4: {
                Integer selectedCount = (Integer) obj;
                isConnecting = ScanState.CONNECTING.equals(activity.viewModel.controller.scanState.getValue());

                // A selected count above zero enables connecting only while no connection attempt
                // is running.
                activity.binding.connectButton.setEnabled(!isConnecting && selectedCount.intValue() > 0);
                activity.binding.selectedCountText.setText(activity.getString(2132017603, selectedCount));
                return;
            }

            default: {
                DevicesConnectionsInfo connectionsInfo = (DevicesConnectionsInfo) obj;

                devicesCount = connectionsInfo.devicesCount;
                count = connectionsInfo.connectedCount;
                failed = connectionsInfo.failedCount;

                // The progress dialog closes on every result, before the outcome is decided.
                activity.progressDialog.dismiss();

                // A pending flag on the activity overrides the counts: the main activity is opened
                // with a reset extra and this screen is finished.
                if (activity.pending) {
                    Intent i = new Intent(activity, AppUtils.getMainActivityClass(activity));
                    i.putExtra("reset", true);
                    activity.startActivity(i);

                    activity.finish();

                }   else {
                    // Outcomes for 3 devices: 3 connected goes to the control screen; 3 failed
                    // re-enables the connect button; 2 connected and 1 failed shows the scan
                    // dialog with a title built from 1 and 3; 1 connected and 1 failed matches no
                    // branch and waits for the next result. With 0 devices, 0 equals 0 and the
                    // first branch is taken.
                    if (count == devicesCount) {
                        activity.startActivity(new Intent(activity, ControlledDevicesActivity.class));

                        activity.finish();
                    } else if (failed == devicesCount) {
                        activity.binding.connectButton.setEnabled(true);
                    }   else if (devicesCount == count + failed) {
                        activity.scanDialog.setTitle(activity.getString(2132017263, failed, devicesCount));
                        activity.scanDialog.dismiss();
                        activity.scanDialog.show();
                    }
                }
                return;
            }
        }
    }
}
