package app.ui.listeners;

import android.view.View;

import app.lan.DeviceItem;
import work.opale.qcs.MultiDisplayActivity;

/**
 * Mode 0 connects the device and closes the progress dialog; any other mode removes it from the
 * registry. The same item serves both.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final int mode;
    public final MultiDisplayActivity activity;
    public final DeviceItem item;

    public DialogClickListener2(MultiDisplayActivity activity, DeviceItem removedDevice, int i) {
        this.mode = i;
        this.activity = activity;
        this.item = removedDevice;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MultiDisplayActivity displayActivity = this.activity;
                DeviceItem deviceItem = this.item;
                displayActivity.registry.connect(deviceItem);
                displayActivity.progressDialog.dismiss();
                break;
            default:
                DeviceItem deviceItem2 = this.item;
                this.activity.registry.remove(deviceItem2);
                break;
        }
    }
}
