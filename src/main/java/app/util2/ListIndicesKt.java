/*
 * Returns the last valid index of a list, which is -1 for an empty list.
 */
package app.util2;

import java.util.AbstractList;

import app.util.AppHelper;

import checks.NullChecks;

public abstract class ListIndicesKt extends AppHelper {
    public static int lastIndex(AbstractList list) {
        NullChecks.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }
}
