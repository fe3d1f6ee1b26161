// Stand-in for kotlin.collections.EmptyList: the shared immutable empty list.
package app.util2;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}
