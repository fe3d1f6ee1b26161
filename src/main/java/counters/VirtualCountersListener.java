package counters;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.counter.CounterHolder;
import app.util.AppHelper;

import work.opale.qcs.DisplayListenerActivity;

/**
 * The listener screen's "independent counters" switch (kind 1): the choice is saved and becomes the
 * flag the display sends to remote controls with its counters.
 */
public final class VirtualCountersListener implements CompoundButton.OnCheckedChangeListener {

    public VirtualCountersListener(DisplayListenerActivity activity, int kind) {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SharedPreferences.Editor editor = AppHelper.prefs.edit();
        editor.putBoolean("virtual_counters_independent", checked);
        editor.apply();
        CounterHolder.counters.started = checked;
    }
}
