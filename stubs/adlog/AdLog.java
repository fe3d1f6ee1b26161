// Stand-in for Google Mobile Ads internal logger: writes errors to the "Ads" log tag.
package adlog;

import android.util.Log;

public final class AdLog {
    public static void error(String message) {
        Log.e("Ads", message);
    }
}
