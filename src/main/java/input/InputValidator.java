package input;

import java.util.regex.Pattern;

/**
 * Checks of the printer forms. Each takes the field's text and is false when it does not parse.
 */
public final class InputValidator {

    /** An IPv4 address or a host name. */
    public static final Pattern pattern = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)"
                    + "|[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");

    public static boolean validateWidth(String text) {
        try {
            float width = Float.parseFloat(text.trim());
            return width > 0 && width <= 1000;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean validateDpi(String text) {
        return inRange(text, 1, 10000);
    }

    public static boolean validateCharsPerLine(String text) {
        return inRange(text, 1, 1000);
    }

    /** ESC t takes one byte. */
    public static boolean validateCharsetId(String text) {
        return inRange(text, 0, 255);
    }

    public static boolean validatePort(String text) {
        return inRange(text, 1, 65535);
    }

    private static boolean inRange(String text, int min, int max) {
        try {
            int value = Integer.parseInt(text.trim());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
