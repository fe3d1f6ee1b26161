package app.util2;

import java.util.AbstractList;
import java.util.List;

/**
 * List whose removal by index and size are delegated to {@link #removeElementAt} and {@link #getSize}.
 */
public abstract class AbstractIndexedList extends AbstractList implements List {

    /**
     * Removes an element at the specified [index] from this list.
     *
     * @param index the index of the element to be removed.
     */
    public abstract Object removeElementAt(int index);

    /**
     * [AbstractList] implementation.
     */
    @Override
    public final Object remove(int index) {
        // This method is final, so subclasses change removal only through removeElementAt.
        return removeElementAt(index);
    }

    public abstract int getSize();

    /**
     * [AbstractList] implementation.
     */
    @Override
    public final int size() {
        // This method is final, so a subclass's element count always comes from getSize.
        return getSize();
    }
}
