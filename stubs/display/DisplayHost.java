// Stand-in for WorkManager ContentUriTriggers.Trigger: a content uri and whether its descendants trigger too.
package display;

import android.net.Uri;

public final class DisplayHost {
    public final Uri uri;
    public final boolean triggerForDescendants;

    public DisplayHost(Uri uri, boolean triggerForDescendants) {
        this.uri = uri;
        this.triggerForDescendants = triggerForDescendants;
    }
}
