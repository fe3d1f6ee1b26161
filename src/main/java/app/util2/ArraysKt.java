/*
 * Static array helpers: one copies a range of one array into another, and the other builds a
 * comma-separated string from an array's elements.
 */
package app.util2;

import checks.NullChecks;

import java.io.IOException;

public abstract class ArraysKt {
    public static void copyInto(
            int destinationOffset, int startIndex, int endIndex, Object[] array, Object[] destination) {
        NullChecks.checkNotNullParameter(array, "<this>");
        NullChecks.checkNotNullParameter(destination, "destination");
        // Copies endIndex - startIndex elements. For example, start 2 and end 5 copy three
        // elements into destination[destinationOffset] through destination[destinationOffset + 2];
        // out-of-range indices make System.arraycopy throw.
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static String joinToString(Object[] array) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        Appendable appendable = stringBuilder.append((CharSequence) "");
        int i = 0;
        for (Object obj : array) {
            i++;
            // The separator goes before every element except the first, so {a, b} yields "a, b"
            // and an empty array yields "".
            if (i > 1) {
                appendable.append((CharSequence) ", ");
            }
            // Null and CharSequence elements take the first branch, and StringBuilder appends a
            // null CharSequence as the text "null". Characters are appended as a single char, and
            // anything else goes through String.valueOf.
            boolean appendAsText = true;
            if (obj != null) {
                appendAsText = obj instanceof CharSequence;
            }
            if (appendAsText) {
                appendable.append((CharSequence) obj);
            } else if (obj instanceof Character) {
                appendable.append(((Character) obj).charValue());
            } else {
                appendable.append((CharSequence) String.valueOf(obj));
            }
        }
        appendable.append((CharSequence) "");
        String result = stringBuilder.toString();
        NullChecks.checkNotNullExpressionValue(result, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        return result;
    }
}
