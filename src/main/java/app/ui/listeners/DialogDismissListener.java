/*
 * Closes the dialog given at construction when the view is tapped; both mode branches dismiss it,
 * so the mode value has no effect.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;
    private final int mode;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> this.dialog.dismiss();
            default -> this.dialog.dismiss();
        }
    }
}
