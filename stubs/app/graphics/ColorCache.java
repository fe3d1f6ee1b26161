// Stand-in for androidx.core ColorUtils: its per-thread scratch array for colour blending.
package app.graphics;

public final class ColorCache {
    public static final ThreadLocal<double[]> cache = new ThreadLocal<>();
}
