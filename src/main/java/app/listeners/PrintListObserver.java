/*
 * Observes two data streams of the print screen, and the id chooses which. With id 0 the observed
 * value is an Integer shown in the counter text; with any other id it is the printer list. The
 * list branch replaces the adapter's contents, then enables or disables the spinner and selects
 * the printer that AppHelper reports as default.
 */
package app.listeners;

import app.devices.list.PrinterListAdapter;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.List;

import printer.PrinterConfig;

import app.util.AppHelper;

import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.fragment.PrintFragment;

public final class PrintListObserver implements Observer {

    public final PrintFragment fragment;
    public final int id;

    public PrintListObserver(final PrintFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        switch(id) {
            case 0:
                Integer count = (Integer) obj;
                ((TextView) fragment.binding.counterText).setText(String.valueOf(count));
                break;
            default:
                List<PrinterConfig> newList = (List<PrinterConfig>) obj;
                PrinterListAdapter adapter = fragment.adapter;

                // Clearing before addAll replaces the contents instead of appending, so a repeated
                // emission does not duplicate rows.
                adapter.printers.clear();
                adapter.printers.addAll(newList);
                adapter.notifyDataSetChanged();

                if (newList.isEmpty()) {
                    ((Spinner) fragment.binding.printerSpinner).setEnabled(false);
                    // On an empty list the no-printer dialog is shown, except when the host
                    // activity is RemoteControlActivity.
                    if (!RemoteControlActivity.class.equals(fragment.getActivity().getClass())) fragment.showNoPrinterDialog();
                }
                else {
                    ((Spinner) fragment.binding.printerSpinner).setEnabled(true);
                    // The loop does not stop at the first match, so if several ids count as
                    // default, the last one ends up selected.
                    for (int i = 0; i < newList.size(); i++) {
                        if (AppHelper.isDefaultPrinter(newList.get(i).id)) {
                            ((Spinner) fragment.binding.printerSpinner).setSelection(i);
                        }
                    }
                }
        }
    }

}
