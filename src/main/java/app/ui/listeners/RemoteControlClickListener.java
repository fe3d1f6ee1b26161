/*
 * Dispatches every click on the remote control screen through a mode fixed at construction. Modes
 * 1 and 2 step the called number forward or back using the CounterState held by the view model's
 * controller. They pass a turn and a target count to updateCounter, and the target never drops
 * below the stored count. Mode 3 opens a reset dialog whose confirm button hands the typed number
 * to ResetCountDialogListener. Mode 5 ends the session and returns to the main screen, while the
 * remaining modes toggle layouts or open dialogs on the activity.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.device.state.CounterState;
import app.device.connection.CounterValue;
import app.device.connection.QueueDevice;
import app.device.connection.VirtualCounter;
import app.misc.AppUtils;
import app.util.AppHelper;
import viewmodel.SettingViewModel;
import work.opale.qcs.R;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.service.RemoteControlService;

public final class RemoteControlClickListener implements View.OnClickListener {

    private final RemoteControlActivity activity;
    private final int mode;

    public RemoteControlClickListener(RemoteControlActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> activity.binding.statusLayout.setVisibility(View.GONE);
            case 1 -> {
                CounterState state = activity.viewModel.controller.manager;
                int min = state.state;
                // The next turn comes from state.state and the target keeps the larger count, e.g.
                // state 5 and count 7 call updateCounter(5, 7).
                int target = Math.max(state.count, min);

                // Once started, each controlled counter overwrites min and target with its turn
                // plus one, so the last controlled counter visited decides the next number.
                if (state.started) {
                    for (QueueDevice device : (List<QueueDevice>) state.devices) {
                        if (device.isControlled()) {
                            for (VirtualCounter vc :
                                    (ArrayList<VirtualCounter>) device.getControlledCounters()) {
                                min = vc.turn + 1;
                                target = min;
                            }
                        }
                    }
                }
                // Turns above 9999 are not sent, which caps the counter at four digits.
                if (min <= 9999){
                    activity.viewModel.controller.updateCounter(min, target);
                }
            }
            case 2 -> {
                CounterState state = activity.viewModel.controller.manager;
                // A turn of 0 or less stays at 0 rather than going negative.
                int max = state.turn > 0 ? state.turn - 1 : 0;
                int target = Math.max(state.count, max);

                if (state.started) {
                    for (QueueDevice device : (List<QueueDevice>) state.devices) {
                        if (device.isControlled()) {
                            for (VirtualCounter vc :
                                    (ArrayList<VirtualCounter>) device.getControlledCounters()) {
                                // A controlled counter at turn 0 yields -1 here, which the check
                                // below drops.
                                max = vc.turn - 1;
                                target = max;
                            }
                        }
                    }
                }
                if (max >= 0){
                    activity.viewModel.controller.updateCounter(max, target);
                }
            }
            case 3 -> {
                CounterValue value = (CounterValue) activity.viewModel.controller.currentCounter.getValue();
                // With no counter value published yet, the dialog is prefilled with 0.
                int count = value != null ? value.value : 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_reset_title);
                final EditText input = new EditText(activity);
                builder.setView(activity.wrapEditText(input, String.valueOf(count)));
                // Signed number input lets a minus sign be typed, but ResetCountDialogListener
                // mode 0 ignores values below 0.
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                builder.setPositiveButton(R.string.reset, new ResetCountDialogListener(activity, input, 0));
                builder.setNegativeButton(R.string.cancel, new DialogDismissListener2(7));
                builder.show();
            }
            case 4 -> activity.requestSettings();
            case 5 -> {
                // The service is asked to stop and the activity finished before the main screen is
                // relaunched with the reset extra set.
                RemoteControlService.requestStop(activity);
                activity.finish();
                SettingViewModel viewModel = activity.viewModel;
                // a session only counts as a use after at least 30 seconds
                if (SystemClock.elapsedRealtime() - viewModel.startTime >= 30000L) {
                    AppHelper.setUseCount(AppHelper.prefs.getInt("use_count", 0) + 1);
                }
                Intent intent = new Intent(activity, AppUtils.getMainActivityClass(activity));
                intent.putExtra("reset", true);
                activity.startActivity(intent);
            }
            case 6 -> activity.adDialog.dismiss();
            case 7 -> activity.showOptionsDialog();
            case 8 -> activity.showCounterInputDialog();
            case 9 -> activity.showCounterInputDialog();
            case 10 -> activity.binding.loadingLayout.setVisibility(View.GONE);
            case 11 -> activity.showOptionsDialog();
            default -> activity.binding.statusLayout.setVisibility(View.VISIBLE);
        }
    }
}
