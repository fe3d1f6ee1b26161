// Stand-in for Play Core ReviewManager: holds the review client (m) and the main-thread handler (value).
package j2;

import android.os.Handler;
import android.os.Looper;

import V2.g_2;

public final class h_2 {
    public final g_2 m;
    public final Handler value = new Handler(Looper.getMainLooper());

    public h_2(g_2 client) {
        this.m = client;
    }
}
