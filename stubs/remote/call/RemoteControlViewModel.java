// Stand-in for Play services internal GoogleApiManager client connection: only the members the code names; nothing calls them.
package remote.call;

import java.util.Map;

public final class RemoteControlViewModel {
    public Object client;
    public Map<Object, Object> registrations;
}
