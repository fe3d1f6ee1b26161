/*
 * Inflates the print wait layout and keeps its progress text, which must exist or require throws.
 */
package layouts;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import work.opale.qcs.R;

/** View binding of the wait strip shown while a ticket prints (layout dialog_print_wait). */
public final class DialogBinding {
    public final LinearLayout root;
    public final TextView progressText;

    private DialogBinding(LinearLayout root, TextView progressText) {
        this.root = root;
        this.progressText = progressText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller decides where it is shown.
        View rootView = inflater.inflate(R.layout.dialog_print_wait, null, false);
        // The top element must be a LinearLayout for the cast to succeed.
        return new DialogBinding((LinearLayout) rootView, require(rootView, R.id.progress_text));
    }
}
