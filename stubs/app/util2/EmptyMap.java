// Stand-in for kotlin.collections.EmptyMap: the shared immutable empty map.
package app.util2;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    public static final Map INSTANCE = Collections.emptyMap();

    private EmptyMap() {
    }
}
