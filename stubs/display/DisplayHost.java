// Stand-in for WorkManager ContentUriTriggers.Trigger: made with a content uri and a descendants flag, which nothing reads.
package display;

import android.net.Uri;

public final class DisplayHost {

    public DisplayHost(Uri uri, boolean triggerForDescendants) {
    }
}
