// Stand-in for Play services internal GoogleApiManager client connection: the API client and its listener registrations.
package remote.call;

import java.util.HashMap;
import java.util.Map;

public final class RemoteControlViewModel {
    public final Object client;
    public final Map<Object, Object> registrations = new HashMap<>();

    public RemoteControlViewModel(Object client) {
        this.client = client;
    }
}
