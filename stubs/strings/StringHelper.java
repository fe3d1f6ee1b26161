// Stand-in for R8/kotlin string helpers: a number between a prefix and a suffix, and the printable name of an enum value kept as an int.
package strings;

public final class StringHelper {

    private StringHelper() {
    }

    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
