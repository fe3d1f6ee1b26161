// Stand-in for androidx.core ViewCompat: its static per-view map.
package compat;

import java.util.WeakHashMap;

public final class ViewTintHelper {
    public static WeakHashMap viewMap;

    private ViewTintHelper() {
    }
}
