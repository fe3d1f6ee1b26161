/*
 * Responds to a tap on an item of a list dialog; the meaning of its two Cloneable fields depends
 * on the mode. In modes 0 and 1 they are parallel lists of paired device UIDs and names, as built
 * by MenuItemListener. The tap then opens a confirmation whose positive button unpairs the chosen
 * UID. In any other mode, uids holds a QueueDevice and names holds a QueueSettings, and the tap
 * sends a language install request to that device.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import app.controller.CounterController;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import viewmodel.SettingViewModel;
import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.core.command.RequestLangInstallCommand;

public final class ListItemClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Cloneable names;
    public final Cloneable uids;
    public final DisplayHost owner;

    public ListItemClickListener(DisplayHost owner, Cloneable uids, Cloneable names, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.uids = uids;
        this.names = names;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Cloneable uids = this.uids;
        Cloneable names = this.names;
        DisplayHost owner = this.owner;

        switch (mode) {
            case 0: {
                DisplayActivity activity = (DisplayActivity) owner;
                // The value which is the index of the tapped row. UIDs and names share this index,
                // so both lists must have the same order and length.
                String uid = ((ArrayList<String>) uids).get(which);
                String name = ((ArrayList<String>) names).get(which);

                // The title is built from the device name. The positive button passes the UID to
                // UnpairClickListener with mode 0, and the negative button uses
                // DialogDismissListener2.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(2132017629, name))
                        .setPositiveButton(2132017648, new UnpairClickListener(uid, 0))
                        .setNegativeButton(2132017230, new DialogDismissListener2(3))
                        .show();
                return;
            }

            case 1: {
                // Same steps as mode 0, but with a MultiDisplayActivity owner and mode 1 for the
                // unpair listener.
                MultiDisplayActivity activity = (MultiDisplayActivity) owner;
                String uid = ((ArrayList<String>) uids).get(which);
                String name = ((ArrayList<String>) names).get(which);

                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(2132017629, name))
                        .setPositiveButton(2132017648, new UnpairClickListener(uid, 1))
                        .setNegativeButton(2132017230, new DialogDismissListener2(6))
                        .show();
                return;
            }

            default: {
                SettingViewModel viewModel = ((RemoteControlActivity) owner).viewModel;
                // The requested language is the settings' textToSpeechLanguage. The command goes
                // only to the single device held in uids, with null as the last send argument, and
                // the dialog is dismissed after sending.
                String language = ((QueueSettings) names).textToSpeechLanguage;
                CounterController controller = viewModel.controller;

                RequestLangInstallCommand command = new RequestLangInstallCommand(language);
                controller.manager.send(command, (QueueDevice) uids, null);
                dialog.dismiss();
                return;
            }
        }
    }
}
