/*
 * Opens a pairing confirmation dialog at the bottom of a display screen when clicked. Mode 0
 * builds it for DisplayActivity and keeps it in alertDialog; any other mode builds it for
 * MultiDisplayActivity and keeps it in progressDialog. Each build inflates the pairing card and
 * fills the title with position and the body with the device name. It wires accept and reject to
 * DialogClickListener2, and cancel to PairingCancelListener so that a cancelled dialog refuses the
 * code. A later click replaces the stored reference with a new dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import java.util.Locale;

import app.binding.pairing.PairingDialogBinding;
import app.lan.DeviceItem;
import app.misc.AppUtils;
import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;

public final class PairingDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    public final DeviceItem device;
    public final DisplayHost owner;

    public PairingDialogClickListener(DisplayHost owner, int position, DeviceItem device, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        DeviceItem device = this.device;
        int position = this.position;
        DisplayHost owner = this.owner;

        switch (mode) {
            case 0: {
                DisplayActivity activity = (DisplayActivity) owner;

                /** Building dialog for pairing */
                activity.alertDialog = new Dialog(activity);
                // The window background is a transparent colour inset 30 dp from the bottom. With
                // gravity BOTTOM, the card sits at the foot of the screen with that gap below it.
                InsetDrawable inset = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 0, 0, 0, AppUtils.dpToPx(activity, 30));

                if (activity.alertDialog.getWindow() != null) {
                    activity.alertDialog.getWindow().setBackgroundDrawable(inset);
                    activity.alertDialog.getWindow().setGravity(Gravity.BOTTOM);
                }

                PairingDialogBinding binding = PairingDialogBinding.inflate(activity.getLayoutInflater());

                // Formatting with Locale.US writes position in ASCII digits whatever the device
                // locale, so 7 stays 7.
                String dialog_msg = String.format(Locale.US, activity.getString(2132017542), Integer.valueOf(position));
                ((TextView) binding.titleText).setText(dialog_msg);

                String dialog_msg2 = activity.getString(2132017539, device.getName());
                ((TextView) binding.deviceModelText).setText(dialog_msg2);

                // DisplayActivity uses DialogClickListener2 modes 2 and 3 for accept and reject,
                // whereas the multi-display branch uses modes 0 and 1.
                binding.acceptButton.setOnClickListener(new DialogClickListener2(activity, device, 2));
                binding.rejectButton.setOnClickListener(new DialogClickListener2(activity, device, 3));

                // Cancel mode 1 makes PairingCancelListener refuse the code through
                // DisplayActivity's listeners.
                activity.alertDialog.setOnCancelListener(new PairingCancelListener(activity, device, 1));
                activity.alertDialog.setContentView((MaterialCardView) binding.root);
                activity.alertDialog.show();
                return;
            }

            default: {
                MultiDisplayActivity activity = (MultiDisplayActivity) owner;

                /** Building dialog for pairing */
                activity.progressDialog = new Dialog(activity);
                InsetDrawable inset = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 0, 0, 0, AppUtils.dpToPx(activity, 30));

                if (activity.progressDialog.getWindow() != null) {
                    activity.progressDialog.getWindow().setBackgroundDrawable(inset);
                    activity.progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                }

                PairingDialogBinding binding = PairingDialogBinding.inflate(activity.getLayoutInflater());

                String dialog_msg = String.format(Locale.US, activity.getString(2132017542), position);
                ((TextView) binding.titleText).setText(dialog_msg);

                String dialog_msg2 = activity.getString(2132017539, device.getName());
                ((TextView) binding.deviceModelText).setText(dialog_msg2);

                ((Button) binding.acceptButton).setOnClickListener(new DialogClickListener2(activity, device, 0));
                ((Button) binding.rejectButton).setOnClickListener(new DialogClickListener2(activity, device, 1));

                // Cancel mode 3 routes the refusal through MultiDisplayActivity's registry
                // instead.
                activity.progressDialog.setOnCancelListener(new PairingCancelListener(activity, device, 3));
                activity.progressDialog.setContentView((MaterialCardView) binding.root);
                activity.progressDialog.show();
                return;
            }
        }
    }
}
