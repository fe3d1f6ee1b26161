// Stand-in for WorkManager ContentUriTriggers: a list of content uri triggers.
package display;

import java.util.ArrayList;
import java.util.List;

public final class DisplayHostList {
    public final List<DisplayHost> hosts = new ArrayList<>();
}
