// Stand-in for Play Billing internal ImmutableList: an unmodifiable copy of a list (l = copyOf).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class B_2 extends AbstractList {
    public static final y_2 m = new y_2();

    private final List<Object> items;

    B_2(List<Object> items) {
        this.items = items;
    }

    public static B_2 l(Collection<?> items) {
        return new B_2(new ArrayList<>(items));
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
