/*
 * Observer that keeps the MultiDisplayActivity counters board in step with its view model, with
 * one instance per mode fixed at construction. Mode 0 rebuilds the whole table from a list of
 * counters. Mode 1 updates and announces one counter's row. Mode 2 restyles every row for new
 * queue settings. Any other mode handles a failure flag by leaving for DisplayListenerActivity.
 * Modes 0 and 1 are linked by row tags: mode 0 tags each row with its counter name, and mode 1
 * finds rows only through that tag, so a counter never laid out by mode 0 is never updated.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.util.List;

import app.device.connection.VirtualCounter;
import app.device.connection.QueueSettings;
import app.misc.AppUtils;
import app.util.AppHelper;
import binding.BindingUtils;
import speech.SpeechItem;
import work.opale.qcs.DisplayListenerActivity;
import work.opale.qcs.MultiDisplayActivity;

public final class DisplayObserver2 implements Observer {
    public final int mode;
    public final MultiDisplayActivity activity;

    public DisplayObserver2(MultiDisplayActivity multiDisplayActivity, int i) {
        this.mode = i;
        this.activity = multiDisplayActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Starts as the name view's ID, so the missing-view error names that view when it is
        // absent; it changes to the number view's ID only after the name view has been found.
        int missingId = 2131427563;
        // Loop index used only by the restyling mode.
        int i = 0;
        MultiDisplayActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    List list = (List) obj;
                    // The settings read from the controller can be null; the previously saved
                    // queue settings are used instead, so font, colours and number format still
                    // have values.
                    QueueSettings settings = (QueueSettings) activity.viewModel.controller.settings.d();
                    if (settings == null) {
                        settings = AppHelper.getPreviousQueueSettings();
                    }
                    ((TableLayout) activity.binding.countersTable).removeAllViews();
                    // Rows are added in list order, so the table shows counters in the order the
                    // list gives them.
                    int index = 0;
                    while (index < list.size()) {
                        VirtualCounter counter = (VirtualCounter) list.get(index);
                        int number = counter.turn;
                        // Inflated without attaching, so the row can be styled, tagged and given
                        // its margins before addView.
                        View view = activity.getLayoutInflater().inflate(2131624166, (TableLayout) activity.binding.countersTable, false);
                        TextView nameView = (TextView) BindingUtils.findChildViewById(view, 2131427563);
                        if (nameView != null) {
                            TextView numberView = (TextView) BindingUtils.findChildViewById(view, 2131427641);
                            if (numberView != null) {
                                View row = (TableRow) view;
                                // Layer type 1 is LAYER_TYPE_SOFTWARE.
                                numberView.setLayerType(1, null);
                                numberView.setTypeface(activity.printManager.getTypeface(settings.fontId));
                                numberView.setTextColor(settings.textColor);
                                // The name label inverts the number's colours: it takes the text
                                // colour as background and the background colour as its text.
                                nameView.setBackgroundColor(settings.textColor);
                                nameView.setTextColor(settings.backgroundColor);
                                // A turn of 0 shows a fixed string resource instead of a formatted
                                // 0.
                                if (number == 0) {
                                    numberView.setText(2132017307);
                                } else {
                                    numberView.setText(AppUtils.formatNumber(number, settings));
                                }
                                String name = counter.name;
                                nameView.setText(name);
                                // The tag is the counter name, which mode 1 matches with equals,
                                // so two counters sharing a name would both be updated there.
                                row.setTag(name);
                                // the last row gets no margins
                                if (index == list.size() - 1
                                        && row.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                                    ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) row.getLayoutParams();
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    row.setLayoutParams(layoutParams);
                                }
                                ((TableLayout) activity.binding.countersTable).addView(row);
                                // Both views were found, so the row is added and the loop moves
                                // on; falling through to the code below means one of the two views
                                // was absent.
                                index++;
                                continue;
                            }
                            missingId = 2131427641;
                        }
                        // a view of the inflated row layout is missing
                        String resourceName = view.getResources().getResourceName(missingId);
                        // One missing view aborts the whole rebuild, leaving the table holding
                        // only the rows added before it.
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    return;
                }
            case 1:
                {
                    VirtualCounter counter = (VirtualCounter) obj;
                    QueueSettings settings = (QueueSettings) activity.viewModel.controller.settings.d();
                    if (settings == null) {
                        settings = AppHelper.getPreviousQueueSettings();
                    }
                    // Every row whose tag equals the counter's name is updated; the loop does not
                    // stop at the first match.
                    for (int index = 0; index < ((TableLayout) activity.binding.countersTable).getChildCount(); index++) {
                        View childAt = ((TableLayout) activity.binding.countersTable).getChildAt(index);
                        if (counter.name.equals(childAt.getTag())) {
                            int number = counter.turn;
                            TextView numberView = (TextView) childAt.findViewById(2131427641);
                            View nameView = (TextView) childAt.findViewById(2131427563);
                            numberView.setText(AppUtils.formatNumber(number, settings));
                            numberView.invalidate();
                            // The name label is shown (0, VISIBLE) or removed (8, GONE) by the
                            // counter_display preference, which defaults to shown.
                            nameView.setVisibility(AppHelper.prefs.getBoolean("counter_display", true) ? 0 : 8);
                            // With both sound and speech on, a SpeechItem is added to the
                            // connection helper's pending calls before the sound is selected.
                            if (settings.soundEnabled && settings.textToSpeechEnabled) {
                                SpeechItem item = new SpeechItem();
                                activity.connectionHelper.pendingCalls.add(item);
                            }
                            boolean soundEnabled = settings.soundEnabled;
                            String name = counter.name;
                            if (soundEnabled) {
                                // the announcement follows once the sound has finished
                                activity.typedArrayWrapper.select(settings.soundId, new PlaybackCompletionListener(activity, number, name, settings));
                            } else if (number != 0 && settings.textToSpeechEnabled && activity.connectionHelper.applyLanguage(settings.textToSpeechLanguage)) {
                                // Without sound, speech runs at once, but only for a nonzero
                                // number with speech enabled and a language that applyLanguage
                                // accepts; a turn of 0 is never spoken.
                                activity.connectionHelper.speak(name, settings.textBeforeNumber, number, settings.textAfterNumber);
                            }
                            if (settings.blinkEnabled) {
                                // Any running blink is cleared first, so the animation restarts
                                // from the beginning for the new number.
                                numberView.clearAnimation();
                                numberView.startAnimation(activity.fadeAnimation);
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Restyles only the rows already in the table; none are added or removed.
                    QueueSettings settings = (QueueSettings) obj;
                    ((LinearLayout) activity.binding.rootLayout).setBackgroundColor(settings.backgroundColor);
                    for (; i < ((TableLayout) activity.binding.countersTable).getChildCount(); i++) {
                        View childAt = ((TableLayout) activity.binding.countersTable).getChildAt(i);
                        TextView numberView = (TextView) childAt.findViewById(2131427641);
                        TextView nameView = (TextView) childAt.findViewById(2131427563);
                        numberView.invalidate();
                        numberView.setTextColor(settings.textColor);
                        numberView.setTypeface(activity.printManager.getTypeface(settings.fontId));
                        nameView.setBackgroundColor(settings.textColor);
                        nameView.setTextColor(settings.backgroundColor);
                        try {
                            // The shown text is parsed back, so the number keeps its value but
                            // takes the new format; a row showing 12 is formatted again from 12
                            // with the new settings.
                            numberView.setText(AppUtils.formatNumber(Integer.parseInt(numberView.getText().toString()), settings));
                        } catch (NumberFormatException e) {
                            // the shown text is not a number; it stays as it is
                        }
                    }
                    // The speech language follows the new settings, even when the table has no
                    // rows.
                    activity.connectionHelper.applyLanguage(settings.textToSpeechLanguage);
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
                        // The toast's message is also passed as the errorMessage extra, and
                        // finish() removes this display from the back stack.
                        intent.putExtra("errorMessage", string);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    return;
                }
        }
    }
}
