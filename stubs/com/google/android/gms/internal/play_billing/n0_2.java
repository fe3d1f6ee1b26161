// Stand-in for Play Billing internal logger: f writes a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class n0_2 {
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
