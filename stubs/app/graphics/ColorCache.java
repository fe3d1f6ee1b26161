// Stand-in for androidx.core ColorUtils: only the members the code names; nothing calls them.
package app.graphics;

public final class ColorCache {
    public static ThreadLocal<double[]> cache;
}
