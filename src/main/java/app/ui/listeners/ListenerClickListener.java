/*
 * Dispatches the buttons of the listener screen and its options dialog by type. Type 0 deactivates
 * the transport, 1 starts listening, 2 disconnects, 3 saves the options, 4 closes the dialog, 5
 * closes and reopens it, and any other type activates the transport. Saving first writes the
 * device name in every mode. It then writes either the single counter's name and display switch
 * when the mode is display, or else a cleaned list of virtual counter names. Both save paths end
 * by closing the dialog.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.util.AppHelper;

import viewmodel.DisplayViewModel;

import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.R;

public final class ListenerClickListener implements View.OnClickListener {
    public final int type;
    public final DisplayListenerActivity activity;

    public ListenerClickListener(DisplayListenerActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DisplayListenerActivity activity = this.activity;
        switch (type) {
            case 0:
                activity.transport.deactivate();
                return;
            case 1:
                activity.viewModel.startListening();
                return;
            case 2:
                activity.transport.disconnect();
                return;
            case 3:
                {
                    DisplayViewModel viewModel = activity.viewModel;
                    String path = ((EditText) activity.optionsBinding.deviceNameInput).getText().toString();
                    viewModel.displayController.manager.setDeviceName(path);
                    // Any mode value other than display takes the name list branch.
                    if ("display".equals(activity.mode)) {
                        DisplayViewModel counterModel = activity.viewModel;
                        String name = ((EditText) activity.optionsBinding.counterNameInput).getText().toString();
                        boolean checked = ((SwitchCompat) activity.optionsBinding.displayedSwitch).isChecked();
                        counterModel.displayController.manager.setCounter(name, checked);
                    } else {
                        // One name per line, trimmed, without blanks or duplicates
                        LinkedHashSet set = new LinkedHashSet<>();
                        // Trimming the whole text first drops leading and trailing blank lines,
                        // and the LinkedHashSet keeps first-seen order while discarding repeats.
                        // For example, " A\nB\n\nA " splits into A, B, an empty line and A, which
                        // gives A, B.
                        String[] lines = ((EditText) activity.optionsBinding.namesInput).getText().toString().trim().split("\n");
                        for (String line : lines) {
                            String trimmed = line.trim();
                            if (!trimmed.isEmpty()) {
                                set.add(trimmed);
                            }
                        }
                        TextView namesInput = (EditText) activity.optionsBinding.namesInput;
                        StringBuilder builder = new StringBuilder();
                        Iterator iterator = set.iterator();
                        if (iterator.hasNext()) {
                            while (true) {
                                builder.append((CharSequence) iterator.next());
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                builder.append((CharSequence) "\n");
                            }
                        }
                        // The input is rewritten with the cleaned list, so the dialog shows
                        // exactly what is being saved.
                        namesInput.setText(builder.toString());
                        TextView savedSummary = activity.binding.summaryText;
                        ArrayList list = AppHelper.getVirtualCounterNames();
                        StringBuilder builder1 = new StringBuilder();
                        Iterator iterator1 = list.iterator();
                        if (iterator1.hasNext()) {
                            while (true) {
                                builder1.append((CharSequence) iterator1.next());
                                if (!iterator1.hasNext()) {
                                    break;
                                }
                                builder1.append((CharSequence) ", ");
                            }
                        }
                        savedSummary.setText(activity.getString(R.string.multi_summary, builder1.toString()));
                        TextView newSummary = activity.binding.summaryText;
                        StringBuilder builder2 = new StringBuilder();
                        Iterator iterator2 = set.iterator();
                        if (iterator2.hasNext()) {
                            while (true) {
                                builder2.append((CharSequence) iterator2.next());
                                if (!iterator2.hasNext()) {
                                    break;
                                }
                                builder2.append((CharSequence) ", ");
                            }
                        }
                        // The summary is set from the new set with the names joined by ", ", so A
                        // and B give "A, B" inside the multi_summary string.
                        newSummary.setText(activity.getString(R.string.multi_summary, builder2.toString()));
                        DisplayViewModel namesModel = activity.viewModel;
                        // The list is copied from the set, so the saved names keep the order they
                        // were first typed and hold no empty or repeated entries.
                        ArrayList names = new ArrayList<>(set);
                        namesModel.displayController.manager.setVirtualCounters(names);
                    }
                    activity.optionsDialog.dismiss();
                    return;
                }
            case 4:
                activity.optionsDialog.dismiss();
                return;
            case 5:
                activity.optionsDialog.dismiss();
                // The same dialog instance is hidden and shown again, so its inputs keep their
                // current text.
                activity.optionsDialog.show();
                return;
            default:
                activity.transport.activate();
                return;
        }
    }
}
