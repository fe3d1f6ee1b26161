// Stand-in for a library colour dialog: shows a message, a set of colour swatches (and an extra view), with OK and, in confirm mode, Cancel; OK hands the picked colour to the callback.
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MessageDialog {

    /** Called with the picked colour when the user confirms the dialog. */
    public interface Callback {
        void onConfirm(int color);
    }

    /** The swatches offered, in rows of four. */
    public static final int[] COLORS = {
            0xFFFFFFFF, 0xFFFFEB3B, 0xFFFF9800, 0xFFDF0B11, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF795548, 0xFF000000};

    public final Activity activity;
    public String message;
    public boolean confirmMode;
    public View extraView;
    public Callback callback;
    private TextView messageView;
    private LinearLayout content;
    private AlertDialog dialog;
    private View picked;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    /** Builds the content: the message above the swatches and an extra view, which callers may fill or hide. */
    public void create() {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        messageView = new TextView(activity);
        content.addView(messageView);
        GridLayout swatches = new GridLayout(activity);
        swatches.setColumnCount(4);
        for (int color : COLORS) {
            View swatch = new View(activity);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setStroke((int) density, 0xFF9E9E9E);
            swatch.setBackground(shape);
            swatch.setTag(color);
            swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
            swatch.setOnClickListener(v -> pick(v, density));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = (int) (36 * density);
            params.setMargins(pad / 5, pad / 5, pad / 5, pad / 5);
            swatches.addView(swatch, params);
        }
        content.addView(swatches);
        extraView = new FrameLayout(activity);
        content.addView(extraView);
    }

    /** Marks a swatch as the picked colour with a thick border. */
    private void pick(View swatch, float density) {
        if (picked != null) {
            ((GradientDrawable) picked.getBackground()).setStroke((int) density, 0xFF9E9E9E);
        }
        picked = swatch;
        ((GradientDrawable) swatch.getBackground()).setStroke((int) (4 * density), 0xFF607D8B);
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
                    // OK with no swatch picked changes nothing.
                    if (callback != null && picked != null) {
                        callback.onConfirm((Integer) picked.getTag());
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
