/*
 * Set whose size() always returns whatever the subclass's getSize() reports.
 */
package app.util2;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet implements Set {

    public abstract int getSize();
    @Override
    public final int size() { return getSize(); }
}
