/*
 * Reacts to a checked radio changing in a connection or printer mode group. Type 1 only asks the
 * printer add screen to update which mode views show. Type 0 and every other type map the checked
 * id to Bluetooth or LAN, save it as the latest connection type and pass it to the main or TV
 * activity's view model. Ids other than those two are ignored.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import app.device.connection.ConnectionType;
import app.util.AppHelper;

import work.opale.qcs.MainActivity;
import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.tv.TvMainActivity;

public final class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int type;
    public final BaseActivity activity;

    public ModeCheckedListener(BaseActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        ConnectionType lan = ConnectionType.LAN;
        ConnectionType bluetooth = ConnectionType.BLUETOOTH;
        BaseActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    int flags = MainActivity.DEFAULT_FLAGS;
                    MainActivity mainActivity = (MainActivity) activity;
                    // The stored preference and the view model receive the same type, so the id
                    // mapped to Bluetooth stores BLUETOOTH in both.
                    if (i == 2131427459) {
                        AppHelper.setLatestConnectionType(bluetooth);
                        mainActivity.viewModel.setConnectionType(bluetooth);
                    } else if (i == 2131427778) {
                        AppHelper.setLatestConnectionType(lan);
                        mainActivity.viewModel.setConnectionType(lan);
                    }
                    return;
                }
            case 1:
                {
                    ((PrinterAddActivity) activity).updateModeVisibility();
                    return;
                }
            default:
                {
                    int flags = TvMainActivity.NO_FLAGS;
                    TvMainActivity tvMainActivity = (TvMainActivity) activity;
                    if (i == 2131427459) {
                        AppHelper.setLatestConnectionType(bluetooth);
                        tvMainActivity.viewModel.setConnectionType(bluetooth);
                    } else if (i == 2131427778) {
                        AppHelper.setLatestConnectionType(lan);
                        tvMainActivity.viewModel.setConnectionType(lan);
                    }
                    return;
                }
        }
    }
}
