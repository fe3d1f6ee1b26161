package app.ads.receivers;

import android.util.Log;

import app.ads.logging.AdsLogBase;

import com.google.android.gms.internal.ads.i8;
import com.google.android.gms.internal.ads.ms;
import com.google.android.gms.internal.ads.qu;
import com.google.android.gms.internal.ads.ru;

import java.util.Iterator;

    public abstract class AdsLog extends AdsLogBase {
        public static boolean isLoggable() {
            // Both the level-2 check and the flag must hold.
            return AdsLogBase.isLevelEnabled(2) && ((Boolean) i8.a.s()).booleanValue();
        }
        public static void logDebug(String str) {
            if (isLoggable()) {
                // Messages of up to 4000 characters, and null, go out in a single Log.v call.
                if (str == null || str.length() <= 4000) {
                    Log.v("Ads", str);
                    return;
                }
                // long messages are split into chunks, the following ones tagged as continuation
                ms splitter = AdsLogBase.splitter;
                Iterator lines = ((ru) splitter.l).c(splitter, str);
                boolean first = true;
                while (((qu) lines).hasNext()) {
                    String line = (String) ((qu) lines).next();
                    // Only the first chunk uses the "Ads" tag, and the rest use "Ads-cont", so one
                    // long message shows as a run of entries that can be filtered together.
                    if (first) {
                        Log.v("Ads", line);
                    } else {
                        Log.v("Ads-cont", line);
                    }
                    first = false;
                }
            }
        }

        public static void logDebugWithThrowable(String str, Throwable th) {
            if (isLoggable()) {
                Log.v("Ads", str, th);
            }
        }
    }
