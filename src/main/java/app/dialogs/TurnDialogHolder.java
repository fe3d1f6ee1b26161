package app.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * The typefaces offered for turn numbers, shared by the whole app. QueueSettings.fontId is an index
 * into items; index 0 is the default typeface, followed by the system families and then the app's
 * own fonts (res/font).
 */
public final class TurnDialogHolder {
    public static TurnDialogHolder instance;

    public final ArrayList<Typeface> items = new ArrayList<>();

    public TurnDialogHolder(Context context) {
        items.add(Typeface.DEFAULT);
        items.add(Typeface.DEFAULT_BOLD);
        items.add(Typeface.SERIF);
        items.add(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        items.add(Typeface.MONOSPACE);
        items.add(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        // The app's fonts have ids from the font type's first id (0x7f090000).
        Resources resources = context.getResources();
        for (int id = 0x7f090000; id < 0x7f090040; id++) {
            try {
                if ("font".equals(resources.getResourceTypeName(id))) {
                    items.add(resources.getFont(id));
                }
            } catch (Resources.NotFoundException e) {
                // no font with this id
            }
        }
    }

    public static synchronized TurnDialogHolder getInstance(Context context) {
        if (instance == null) {
            instance = new TurnDialogHolder(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * An index outside the list gives the default typeface.
     */
    public final Typeface getTypeface(int fontId) {
        if (fontId < 0 || fontId >= items.size()) {
            return items.get(0);
        }
        return items.get(fontId);
    }
}
