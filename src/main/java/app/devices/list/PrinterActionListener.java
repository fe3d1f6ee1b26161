/*
 * Handles the edit and delete buttons of a PrinterListAdapter row. Action 0 opens
 * PrinterEditActivity with the row's PrinterConfig as the "printerConfig" extra. Any other action
 * asks for confirmation in an AlertDialog whose positive button hands the printer to a
 * DialogButtonListener. Both paths do nothing while the owning adapter has no fragment set.
 */
package app.devices.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import java.lang.reflect.Method;

import work.opale.qcs.PrinterEditActivity;
import work.opale.qcs.fragment.PrintFragment;

import app.ui.listeners.DialogButtonListener;
import app.ui.listeners.DialogDismissListener2;
import printer.PrinterConfig;

public final class PrinterActionListener implements View.OnClickListener {

    public final int actionType;
    public final PrinterListAdapter owner;
    public final PrinterConfig printer;

    public PrinterActionListener(PrinterListAdapter owner, int position, PrinterConfig printer, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.printer = printer;
    }

    @Override
    public final void onClick(View view) {
        PrinterConfig printerConfig = this.printer;
        PrinterListAdapter owner = this.owner;

        switch (actionType) {
            case 0: {
                PrintFragment fragment = owner.fragment;
                if (fragment != null) {
                    Intent intent = new Intent(fragment.activity, PrinterEditActivity.class);
                    intent.putExtra("printerConfig", printerConfig);
                    fragment.startActivity(intent);

                    // After the editor starts, Spinner's protected onDetachedFromWindow is called
                    // through reflection on the fragment's printer spinner, so that its open
                    // drop-down is closed. Any failure, such as the method not being found, is
                    // only logged and does not stop the edit.
                    try {
                        Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
                        method.setAccessible(true);
                        method.invoke((Spinner) fragment.binding.printerSpinner);
                    } catch (Exception e) {
                        Log.e("PrintFragment", "closeSpinnerPopup: " + e.getMessage());
                    }

                }
                break;
            }
            default: {
                PrintFragment fragment = owner.fragment;
                if (fragment != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                    // The title is a formatted string resource that takes the printer name as its
                    // single argument.
                    String title = fragment.requireContext().getResources().getString(2132017294, new Object[]{printerConfig.name});

                    builder.setTitle(title)
                            .setPositiveButton(2132017648, new DialogButtonListener(fragment, 4, printerConfig))
                            .setNegativeButton(2132017230, new DialogDismissListener2(9))
                            .show();
                }
                break;
            }
        }
    }
}
