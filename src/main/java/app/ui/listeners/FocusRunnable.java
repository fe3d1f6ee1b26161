/*
 * Moves focus to one of the main screen's connection radios: type 0 focuses the Bluetooth radio
 * and any other type the LAN radio. It runs when posted to a view, so focus changes on a later
 * pass of the UI thread.
 */
package app.ui.listeners;

import work.opale.qcs.MainActivity;

public final class FocusRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;

    public FocusRunnable(MainActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    activity.binding.bluetoothRadio.requestFocus();
                    return;
                }
            default:
                {
                    activity.binding.lanRadio.requestFocus();
                    return;
                }
        }
    }
}
