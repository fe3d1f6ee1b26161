// Stand-in for Google Mobile Ads internal exception reporter: logs the reported exception (nothing is sent).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class ac {
    private static final ac INSTANCE = new ac();

    public static ac a(Context context) {
        return INSTANCE;
    }

    public void b(String where, Throwable error) {
        Log.w("Ads", "Exception in " + where, error);
    }
}
