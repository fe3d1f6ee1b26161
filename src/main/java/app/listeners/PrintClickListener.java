/*
 * One click handler serves several controls on the print screen, and the id fixed at construction
 * picks which action runs. Most actions call into the fragment: they stop the Bluetooth helper,
 * start printing with a false or true flag, or open another activity. Others change the turn
 * number held in the fragment's view model. The turn-edit action inflates a dialog layout, finds
 * its four child views and wires the buttons to other listeners that share the same dialog and
 * binding holder.
 */
package app.listeners;

import dialogs.TurnDialogHolder;

import app.ui.listeners.DialogDismissListener;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.devices.list.DialogClickListener;

import com.google.android.material.card.MaterialCardView;

import handlers.BindingClickListener;

import views.ViewUtils;

import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.TicketSetupActivity;
import work.opale.qcs.fragment.PrintFragment;

public final class PrintClickListener implements View.OnClickListener {

    public final PrintFragment fragment;
    /**
     * Selects the branch in onClick; values 0 to 6 have their own cases, and any other value opens
     * the setup activity.
     */
    public final int id;

    public PrintClickListener(final PrintFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(id) {
            case 0:
                fragment.bluetoothHelper.deactivate();
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.activity, PrinterAddActivity.class));
                break;
            case 2:
                // There is no upper bound, so a turn of 9 simply becomes 10.
                fragment.viewModel.setTurn(fragment.viewModel.getTurn() + 1);
                break;
            case 3:
                // The turn never drops below 1 through this button: at 1 the click does nothing,
                // and at 2 it becomes 1.
                if (fragment.viewModel.getTurn() > 1) {
                    fragment.viewModel.setTurn(fragment.viewModel.getTurn() - 1);
                }
                break;
            case 4:
                Dialog dialog = new Dialog(fragment.activity);
                // getWindow can return null, so the transparent background is applied only when a
                // window exists.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                LayoutInflater inflater = fragment.getLayoutInflater();
                View root = inflater.inflate(2131624008, null, false);

                // Id of the view being looked up, reported if it is missing
                int missingId = 2131427498;
                Button btnCancel = (Button) ViewUtils.findChildViewById(root, 2131427498);
                if (btnCancel != null) {
                    // Each view that is found moves missingId on to the next lookup, so after a
                    // failure it names the first view that was absent.
                    missingId = 2131427962;
                    Button btnEnter = (Button) ViewUtils.findChildViewById(root, 2131427962);
                    if (btnEnter != null) {
                        missingId = 2131428066;
                        Button btnReset = (Button) ViewUtils.findChildViewById(root, 2131428066);
                        if (btnReset != null) {
                            missingId = 2131428240;
                            EditText editTurn = (EditText) ViewUtils.findChildViewById(root, 2131428240);
                            if (editTurn != null) {
                                // The root is cast directly, so the inflated layout's root must be
                                // a MaterialCardView or this throws ClassCastException.
                                MaterialCardView card = (MaterialCardView) root;
                                TurnDialogHolder binding = new TurnDialogHolder(card, btnCancel, btnEnter, btnReset, editTurn);
                                dialog.setContentView(card);

                                // The field is prefilled with the current turn; for example, a
                                // turn of 3 shows "3".
                                editTurn.setText(String.valueOf(fragment.viewModel.getTurn()));

                                btnEnter.setOnClickListener(
                                        new DialogClickListener(fragment, binding, dialog, 1));
                                btnReset.setOnClickListener(new BindingClickListener(binding, 5));
                                btnCancel.setOnClickListener(new DialogDismissListener(dialog, 2));

                                dialog.show();
                                // This break leaves the switch only when all four views were
                                // found; if any is missing, control falls through to the throw
                                // below.
                                break;
                            }
                        }
                    }
                }
                // The message uses the resource name of the first missing view, which comes from
                // how missingId was advanced.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            case 5:
                fragment.startPrint(false);
                break;
            case 6:
                // Cases 5 and 6 differ only in the flag passed to startPrint.
                fragment.startPrint(true);
                break;
            default:
                fragment.startActivity(new Intent(fragment.activity, TicketSetupActivity.class));
                break;
        }
    }

}
