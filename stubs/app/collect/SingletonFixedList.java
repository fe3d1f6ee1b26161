// Stand-in for Play Billing internal SingletonImmutableList: an unmodifiable list of one item.
package app.collect;

public final class SingletonFixedList extends FixedList {
    private final Object item;

    public SingletonFixedList(Object item) {
        this.item = item;
    }

    @Override
    public Object get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("index " + index);
        }
        return item;
    }

    @Override
    public int size() {
        return 1;
    }
}
