package app.ui.listeners;

import android.view.View;

import app.lan.DeviceItem;
import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;

/**
 * Buttons of the pairing request dialog on MultiDisplayActivity: mode 0 accepts the device's
 * pairing and closes the progress dialog, mode 1 refuses it. The same item serves both.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final int mode;
    public final MultiDisplayActivity activity;
    public final DeviceItem item;
    public final DisplayActivity displayActivity;

    public DialogClickListener2(MultiDisplayActivity activity, DeviceItem device, int i) {
        this.mode = i;
        this.activity = activity;
        this.item = device;
        this.displayActivity = null;
    }

    /**
     * The same pairing dialog on DisplayActivity: mode 2 accepts and closes the dialog, mode 3
     * refuses.
     */
    public DialogClickListener2(DisplayActivity activity, DeviceItem device, int i) {
        this.mode = i;
        this.activity = null;
        this.item = device;
        this.displayActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MultiDisplayActivity displayActivity = this.activity;
                DeviceItem deviceItem = this.item;
                displayActivity.registry.acceptPairingCode(deviceItem);
                displayActivity.progressDialog.dismiss();
                break;
            case 2:
                this.displayActivity.listeners.acceptPairingCode(this.item);
                this.displayActivity.alertDialog.dismiss();
                break;
            case 3:
                this.displayActivity.listeners.refusePairingCode(this.item);
                break;
            default:
                DeviceItem deviceItem2 = this.item;
                this.activity.registry.refusePairingCode(deviceItem2);
                break;
        }
    }
}
