/*
 * Handles the LAN popup menu on the two display screens: mode 0 serves DisplayActivity and any
 * other mode serves MultiDisplayActivity. Both branches do the same work on their own activity's
 * fields. The settings item fills the queue settings fragment and reveals the settings panel. The
 * unpair item lists every paired LAN device in a dialog whose item clicks go to
 * ListItemClickListener with the matching mode.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;

import app.device.connection.QueueSettings;
import app.util.AppHelper;
import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;
import work.opale.qcs.R;

public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final DisplayHost owner;

    public MenuItemListener(DisplayHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        DisplayHost owner = this.owner;

        switch (mode) {
            case 0: {
                DisplayActivity activity = (DisplayActivity) owner;

                // The settings item shows the controller's current settings when set, and
                // otherwise the previous queue settings from AppHelper.
                if (item.getItemId() == R.id.settings) {
                    QueueSettings settings = activity.viewModel.controller.settings.getValue();

                    if (settings == null) { settings = AppHelper.getPreviousQueueSettings(); }

                    if (activity.queueFragment != null) {
                        activity.queueFragment.setSettings(settings);

                        // In this panel the save button is hidden and the close button is shown.
                        // The panel is revealed even when the fragment is null, in which case its
                        // fields are not filled.
                        activity.queueFragment.binding.saveButton.setVisibility(View.GONE);
                        activity.queueFragment.binding.closeButton.setVisibility(View.VISIBLE);
                    }

                    ((LinearLayoutCompat) activity.binding.settingsPanel).setVisibility(View.VISIBLE);
                }   else if (item.getItemId() == R.id.unpair) {
                    // UIDs and names are built as parallel lists, so a row index in the dialog
                    // picks both the label and the UID.
                    ArrayList<String> UIDs = AppHelper.getLanPairedDevices();
                    ArrayList<String> names = new ArrayList<>();

                    for (String s : UIDs) {
                        names.add(s == null ? null : (String) AppHelper.getLanDevicesNames().get(s));

                        // A UID with no stored name gets a label made of a resource string, then "
                        // - ", then the UID. For example, a UID abc12 with no name entry shows
                        // that string followed by " - abc12".
                        if (names.get(names.size() - 1) == null) {
                            names.set(names.size() - 1, activity.getString(2132017626) + " - " + s);
                        }
                    }

                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(2132017628)
                            .setItems(names.toArray(new String[0]), new ListItemClickListener(activity, UIDs, names, 0))
                            .create();

                    dialog.show();
                }

                // Returning true marks the click as handled, for every item including those
                // matched by neither branch.
                return true;
            }

            default: {
                MultiDisplayActivity activity = (MultiDisplayActivity) owner;

                // Same steps as mode 0, but on MultiDisplayActivity and its queueSettingsFragment.
                if (item.getItemId() == R.id.settings) {
                    QueueSettings settings = activity.viewModel.controller.settings.getValue();

                    if (settings == null) { settings = AppHelper.getPreviousQueueSettings(); }

                    if (activity.queueSettingsFragment != null) {
                        activity.queueSettingsFragment.setSettings(settings);

                        activity.queueSettingsFragment.binding.saveButton.setVisibility(View.GONE);
                        activity.queueSettingsFragment.binding.closeButton.setVisibility(View.VISIBLE);
                    }

                    ((LinearLayoutCompat) activity.binding.settingsPanel).setVisibility(View.VISIBLE);
                }   else if (item.getItemId() == R.id.unpair) {
                    ArrayList<String> UIDs = AppHelper.getLanPairedDevices();
                    ArrayList<String> names = new ArrayList<>();

                    for (String s : UIDs) {
                        names.add(s == null ? null : (String) AppHelper.getLanDevicesNames().get(s));

                        if (names.get(names.size() - 1) == null) {
                            names.set(names.size() - 1, activity.getString(2132017626) + " - " + s);
                        }
                    }

                    // Mode 1 makes ListItemClickListener cast its owner to MultiDisplayActivity.
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(2132017628)
                            .setItems(names.toArray(new String[0]), new ListItemClickListener(activity, UIDs, names, 1))
                            .create();

                    dialog.show();
                }

                return true;
            }
        }
    }
}
