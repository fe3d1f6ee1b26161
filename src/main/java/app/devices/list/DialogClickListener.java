/*
 * Serves two unrelated dialogs, chosen by kind. Kind 0 opens the edit dialog for a
 * DeviceGroupAdapter row, filled from the device and wired to save and cancel listeners. Any other
 * kind reads a turn number from a TurnDialogHolder and hands it to a PrintFragment's view model.
 * The owner, holder and extra fields are cast per kind, so objects of other types fail with
 * ClassCastException.
 */
package app.devices.list;

import app.binding.DialogBinding;
import app.ui.listeners.CounterSaveListener;
import app.ui.listeners.DialogDismissListener;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;

import app.device.connection.QueueDevice;
import dialogs.TurnDialogHolder;
import work.opale.qcs.R;
import work.opale.qcs.fragment.PrintFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final Object owner, holder, extra;
    public final int kind;

    public DialogClickListener(Object owner, Object holder, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The row is looked up at click time, so the dialog edits whichever device the
                // holder shows when clicked.
                int position = ((GroupViewHolder) holder).f();
                QueueDevice device = ((DeviceGroupAdapter) owner).items.get(position);

                Dialog dialog = new Dialog(((DeviceGroupAdapter) owner).activity);
                if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                DialogBinding binding = DialogBinding.inflate((LayoutInflater) extra );
                dialog.setContentView((MaterialCardView) binding.root);

                String customName = device.customName;
                binding.deviceNameInput.setText(customName);

                String counterName = device.counterName;
                ((EditText) binding.counterNameInput).setText(counterName);

                boolean shouldDisplayCounter = device.counterDisplayed;
                ((SwitchCompat) binding.displayedSwitch).setChecked(shouldDisplayCounter);

                ArrayList<String> counterNames = device.getCounterNames();
                StringBuilder text = new StringBuilder();
                // Names are joined one per line with no trailing newline: ["A", "B"] becomes
                // "A\nB", and an empty list leaves the field empty.
                for (Iterator<String> iter = counterNames.iterator(); iter.hasNext(); ) {
                    text.append(iter.next());
                    if (iter.hasNext()) text.append("\n");
                }
                binding.namesInput.setText(text.toString());

                // Only one of the two option layouts is visible, depending on whether the device
                // is a display type.
                boolean isDisplayType = device.isDisplayType();
                ((LinearLayout) binding.displayOptionsLayout).setVisibility(isDisplayType ? View.VISIBLE : View.GONE);
                ((LinearLayout) binding.listenerOptionsLayout).setVisibility(!isDisplayType ? View.VISIBLE : View.GONE);

                CounterSaveListener listener = new CounterSaveListener((DeviceGroupAdapter) owner, binding,
                        isDisplayType, device, dialog, 1);
                ((Button) binding.saveButton).setOnClickListener(listener);

                DialogDismissListener listener2 = new DialogDismissListener(dialog, 1);
                ((Button) binding.cancelButton).setOnClickListener(listener2);

                dialog.show();
                break;
            }
            default: {
                TurnDialogHolder h = (TurnDialogHolder) holder;
                Dialog d = (Dialog) extra;
                PrintFragment pf = (PrintFragment) owner;

                try {
                    // Non-numeric input, including an empty field, throws NumberFormatException
                    // here.
                    int turn = Integer.parseInt(((EditText) h.turnInput).getText().toString());
                    // Zero and negatives take the same path as unparsable text. "0" shows the
                    // toast, while "12" sets turn 12 and closes the dialog.
                    if (turn <= 0) throw new NumberFormatException("turn must be greater than 0 !");
                    pf.viewModel.setTurn(turn);
                    d.dismiss();
                } catch (NumberFormatException e) {
                    // On error the dialog stays open for another attempt.
                    Toast.makeText(pf.activity, R.string.invalid_turn_number_invite,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
