/*
 * Keeps the single-counter display screen in step with LiveData from its view model. Type 0 reacts
 * to a new counter value, 1 to new queue settings, 2 to the counter's name and display flag, and
 * any other type to a failure flag. The counter and settings handlers each read the other's
 * current value from the controller, so the number is redrawn with the newest settings whichever
 * of the two changes. A failure sends the user back to the listener screen with an error text.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.device.connection.CounterData;
import app.device.connection.CounterValue;
import app.device.connection.QueueSettings;
import app.misc.AppUtils;
import app.misc.TextToSpeechManager;
import app.util.AppHelper;

import speech.SpeechItem;

import work.opale.qcs.DisplayActivity;
import work.opale.qcs.DisplayListenerActivity;

public final class DisplayObserver implements Observer {
    public final int type;
    public final DisplayActivity activity;

    public DisplayObserver(DisplayActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int gone = 8;
        int zero = 0;
        DisplayActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    CounterValue counter = (CounterValue) obj;
                    QueueSettings settings = (QueueSettings) activity.viewModel.controller.settings.getValue();
                    // Until the settings LiveData holds a value, the settings saved from the
                    // previous session drive formatting, sound and blinking.
                    if (settings == null) {
                        settings = AppHelper.getPreviousQueueSettings();
                    }
                    int value = counter.value;
                    // The value is formatted according to the settings and invalidated so the view
                    // redraws. The name label's visibility then follows the counter_display
                    // preference, which defaults to shown.
                    activity.binding.counterText.setText(AppUtils.formatNumber(value, settings));
                    ((TextView) activity.binding.counterText).invalidate();
                    ((TextView) activity.binding.counterNameText).setVisibility(AppHelper.prefs.getBoolean("counter_display", true) ? 0 : gone);
                    if (settings.soundEnabled) {
                        TextToSpeechManager speechManager = activity.speechManager;
                        // A pending announcement is queued while the call sound plays.
                        speechManager.pendingCalls.add(new SpeechItem());
                        // The announcement follows once the sound has finished
                        activity.typedArrayWrapper.select(settings.soundId, new PlaybackCompletionListener2(activity, value, settings));
                    } else {
                        // Without sound the device notification is sent at once for this value and
                        // settings.
                        activity.sendDeviceNotification(value, settings);
                    }
                    // Clearing first stops any fade still running, so each new value starts the
                    // blink from the beginning.
                    if (settings.blinkEnabled) {
                        ((TextView) activity.binding.counterText).clearAnimation();
                        activity.binding.counterText.startAnimation(activity.fadeAnimation);
                    }
                    return;
                }
            case 1:
                {
                    QueueSettings settings = (QueueSettings) obj;
                    CounterValue counter = (CounterValue) activity.viewModel.controller.counterValue.getValue();
                    // Before any counter value arrives, 0 is shown, formatted with the new
                    // settings.
                    int value = counter != null ? counter.value : zero;
                    activity.binding.counterText.setText(AppUtils.formatNumber(value, settings));
                    ((TextView) activity.binding.counterText).invalidate();
                    ((TextView) activity.binding.counterText).setTextColor(settings.textColor);
                    // The colors are swapped on the name label, using the text color as background
                    // and the background color as text, so the label is drawn inverted against the
                    // screen.
                    activity.binding.counterText.setTypeface(activity.fontManager.getTypeface(settings.fontId));
                    ((LinearLayout) activity.binding.rootLayout).setBackgroundColor(settings.backgroundColor);
                    ((TextView) activity.binding.counterNameText).setBackgroundColor(settings.textColor);
                    ((TextView) activity.binding.counterNameText).setTextColor(settings.backgroundColor);
                    // The speech language follows the settings, so later announcements use it.
                    activity.speechManager.applyLanguage(settings.textToSpeechLanguage);
                    return;
                }
            case 2:
                {
                    CounterData data = (CounterData) obj;
                    ((TextView) activity.binding.counterNameText).setText(data.name);
                    ((TextView) activity.binding.counterNameText).setVisibility(data.displayed ? 0 : gone);
                    return;
                }
            default:
                {
                    Boolean failed = (Boolean) obj;
                    // Only true acts; false leaves the screen as it is.
                    if (failed) {
                        String string = activity.getString(2132017269);
                        Toast.makeText(activity, string, 0).show();
                        Intent intent = new Intent(activity, DisplayListenerActivity.class);
                        intent.putExtra("errorMessage", string);
                        // The same message is shown as a toast and passed as the errorMessage
                        // extra. This activity then finishes, so back does not return to the
                        // failed display.
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    return;
                }
        }
    }
}
