// Stand-in for material Snackbar under another name (make, setAction, show): see com.google.android.material.snackbar.Snackbar.
package widgets;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class ActionMessage extends Snackbar {

    private ActionMessage(View view, CharSequence text, int duration) {
        super(view, text, duration);
    }

    public static ActionMessage make(View view, CharSequence text, int duration) {
        return new ActionMessage(view, text, duration);
    }
}
