// Stand-in for androidx.core ResourcesCompat.getFont: loads a font resource as a Typeface.
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface loadFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
