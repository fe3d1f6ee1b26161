// Stand-in for Google Mobile Ads client logger: writes errors to the "Ads" log tag.
package logging;

import android.util.Log;

public final class Logger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
