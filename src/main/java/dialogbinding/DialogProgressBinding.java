package dialogbinding;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


import work.opale.qcs.R;

/**
 * View binding of the printer test dialog (layout dialog_progress): a progress bar and the status
 * text, which later shows the result with its icon.
 */
public final class DialogProgressBinding {
    public final FrameLayout root;
    public final ProgressBar progressBar;
    public final TextView statusText;

    private DialogProgressBinding(FrameLayout root, ProgressBar progressBar, TextView statusText) {
        this.root = root;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static DialogProgressBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_progress, null, false);
        return new DialogProgressBinding((FrameLayout) rootView,
                require(rootView, R.id.progressBar),
                require(rootView, R.id.statusText));
    }
}
