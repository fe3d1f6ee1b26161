// Stand-in for Play Billing internal ImmutableList: of(item) makes an unmodifiable one-item list.
package app.collect;

import java.util.AbstractList;

public abstract class FixedList extends AbstractList<Object> {
    public static SingletonFixedList of(Object item) {
        return new SingletonFixedList(item);
    }
}
