/*
 * Converts any Iterable to a List, choosing the shared empty list, an immutable single-element
 * list or a new ArrayList according to the element count.
 */
package app.util2;

import checks.NullChecks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ListsKt extends IterablesKt {
    public static List toList(Iterable iterable) {
        NullChecks.checkNotNullParameter(iterable, "<this>");
        boolean isCollection = iterable instanceof Collection;
        List emptyList = EmptyList.INSTANCE;
        if (isCollection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            // Collections take a fast path by size: 0 gives the shared EmptyList, and more than 1
            // gives a fresh ArrayList copy.
            if (size == 0) return emptyList;
            if (size != 1) {
                return new ArrayList(collection);
            }
            // A single element is read by index when the input is a List and through the iterator
            // otherwise; the resulting singleton list cannot be modified.
            List singleton = Collections.singletonList(
                    iterable instanceof List
                            ? ((List) iterable).get(0)
                            : iterable.iterator().next());
            NullChecks.checkNotNullExpressionValue(singleton, "singletonList(element)");
            return singleton;
        }
        int size;
        ArrayList arrayList;
        if (isCollection) {
            arrayList = new ArrayList((Collection) iterable);
        } else {
            // Plain iterables are drained into an ArrayList and then sized the same way. For
            // example, three elements return that ArrayList, while one element returns an
            // immutable singleton instead.
            arrayList = new ArrayList();
            for (Object element : iterable) {
                arrayList.add(element);
            }
        }
        size = arrayList.size();
        if (size != 0) {
            if (size != 1) return arrayList;
            List singleton = Collections.singletonList(arrayList.get(0));
            NullChecks.checkNotNullExpressionValue(singleton, "singletonList(element)");
            return singleton;
        }
        return emptyList;
    }
}
