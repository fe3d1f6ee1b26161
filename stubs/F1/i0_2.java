// Stand-in for Play Core internal logger: formats messages with its tag and writes them to the "PlayCore" log.
package F1;

import android.util.Log;

import java.util.Locale;

public final class i0_2 {
    public final String m;

    public i0_2(String tag) {
        this.m = tag;
    }

    public void a(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", e(m, format, args));
        }
    }

    public static String e(String tag, String format, Object[] args) {
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return tag + " : " + message;
    }
}
