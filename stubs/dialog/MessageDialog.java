// Stand-in for a library message dialog: shows a message (and an extra view), with OK and, in confirm mode, Cancel; OK calls the callback.
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MessageDialog {

    /** Called when the user confirms the dialog. */
    public interface Callback {
        void onConfirm();
    }

    public final Activity activity;
    public String message;
    public boolean confirmMode;
    public View extraView;
    public Callback callback;
    private TextView messageView;
    private LinearLayout content;
    private AlertDialog dialog;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    /** Builds the content: the message above an extra view, which callers may fill or hide. */
    public void create() {
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        messageView = new TextView(activity);
        content.addView(messageView);
        extraView = new FrameLayout(activity);
        content.addView(extraView);
    }

    /** Puts the fields into a dialog. */
    public void apply() {
        if (content == null) {
            create();
        }
        messageView.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                });
        if (confirmMode) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        dialog = builder.create();
    }

    public void show() {
        if (dialog == null) {
            apply();
        }
        dialog.show();
    }
}
