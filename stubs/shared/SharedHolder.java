// Stand-in for Play services ApiCallTracker: the tasks of running calls (value) with their tracked flag.
package shared;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class SharedHolder {
    public final Map<Object, Boolean> value = Collections.synchronizedMap(new WeakHashMap<>());
}
