// Stand-in for Play services ApiCallTracker: only the members the code names; nothing calls them.
package shared;

import java.util.Map;

public final class SharedHolder {
    public Map<Object, Boolean> value;
}
