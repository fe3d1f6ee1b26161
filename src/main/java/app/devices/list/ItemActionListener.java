/*
 * Handles the buttons of a RemoteControlAdapter row, one action code per listener, and looks up
 * the device from the holder's position at click time. Code 0 flips sound, 1 flips text-to-speech
 * or offers a language download, 2 asks to connect and 3 opens the row menu. Any other code
 * toggles whether the device is controlled. Setting changes send a clone of the device's
 * QueueSettings from statusByKey with one flag flipped.
 */
package app.devices.list;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Locale;

import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.misc.TextToSpeechManager;
import app.ui.listeners.DialogDismissListener2;
import app.ui.listeners.ListItemClickListener;
import viewmodel.SettingViewModel;
import work.opale.qcs.R;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.core.command.ControlCommand;

public final class ItemActionListener implements View.OnClickListener {
    public final RemoteControlAdapter owner;
    public final ItemViewHolder holder;
    public final int action;

    public ItemActionListener(RemoteControlAdapter owner, ItemViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ItemViewHolder holder = this.holder;
        RemoteControlAdapter owner = this.owner;
        switch (action) {
            case 0: {
                int position = holder.f();
                QueueDevice d = (QueueDevice) owner.items.get(position);
                // Settings are keyed by the device uid. With no entry, or no activity attached,
                // the click does nothing.
                QueueSettings ds = (QueueSettings) owner.statusByKey.get(d.uid);
                RemoteControlActivity a = owner.owner;
                if (a != null && ds != null) {
                    boolean soundEnabled = !ds.soundEnabled;
                    SettingViewModel viewModel = a.viewModel;
                    try {
                        // The change goes out on a clone, leaving the object in statusByKey
                        // unchanged: soundEnabled true sends a copy with false.
                        QueueSettings updated = (QueueSettings) ds.clone();
                        updated.soundEnabled = soundEnabled;
                        viewModel.sendSetting(d, updated);
                    } catch (CloneNotSupportedException e) {
                    }
                }
                break;
            }
            case 1: {
                int position = holder.f();

                QueueDevice d = (QueueDevice) owner.items.get(position);
                QueueSettings ds = (QueueSettings) owner.statusByKey.get(d.uid);
                RemoteControlActivity a = owner.owner;
                if (a != null && ds != null) {
                    // While the TTS language is not available, the toggle is not sent. Instead the
                    // user is asked whether to download that language, named by its display
                    // language.
                    if (!ds.ttsLanguageAvailable) {
                        Locale loc = TextToSpeechManager.parseLocale(ds.textToSpeechLanguage);
                        new AlertDialog.Builder(a)
                                .setMessage(a.getString(R.string.ask_for_download_lang, loc.getDisplayLanguage()))
                                .setPositiveButton(R.string.yes, new ListItemClickListener(a, d, ds, 2))
                                .setNegativeButton(R.string.no, new DialogDismissListener2(7))
                                .show();
                    } else {
                        SettingViewModel viewModel = a.viewModel;
                        boolean enabled = !ds.textToSpeechEnabled;
                        try {
                            QueueSettings updated = (QueueSettings) ds.clone();
                            updated.textToSpeechEnabled = enabled;
                            viewModel.sendSetting(d, updated);
                        } catch (CloneNotSupportedException e) {
                        }
                    }
                }
            }
            break;
            case 2: {
                int position = holder.f();
                QueueDevice d = (QueueDevice) owner.items.get(position);
                // No connect request is made while the repository reports the device busy. The
                // request goes through onQueueItemAction with R.id.connect, the same id the row
                // menu uses.
                if (owner.owner != null && !owner.repository.isBusy(d)) {
                    owner.owner.onQueueItemAction(R.id.connect, position);
                }
                break;
            }
            case 3: {
                int position = holder.f();
                QueueDevice d = (QueueDevice) owner.items.get(position);

                PopupMenu popup = new PopupMenu(owner.activity, holder.menuButton);
                popup.inflate(R.menu.menu_queue_item);
                Menu menu = popup.getMenu();
                boolean isConnected = d.isConnected();
                // Connect is offered only when the device is disconnected. Sound and TTS stay
                // visible but are disabled until it connects.
                menu.findItem(R.id.connect).setVisible(!isConnected);
                MenuItem item = menu.findItem(R.id.sound);
                item.setEnabled(isConnected);
                menu.findItem(R.id.tts).setEnabled(isConnected);
                // The position is fixed now, so the menu acts on the row as it was when the popup
                // opened.
                popup.setOnMenuItemClickListener(new MenuItemListener(owner, position));
                popup.show();
                break;
            }
            default: {
                int position = holder.f();
                QueueDevice d = (QueueDevice) owner.items.get(position);

                // Requests the opposite of the current controlled state: a controlled device gets
                // ControlCommand(false).
                boolean active = d.isControlled();
                RemoteControlActivity a = owner.owner;
                if (a != null) {
                    a.viewModel.controller.manager.send(new ControlCommand(!active), d, null);
                }
            }
        }
    }
}
