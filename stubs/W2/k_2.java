// Stand-in for Play Core service connection: the handler its requests are posted to.
package W2;

import android.os.Handler;
import android.os.Looper;

public final class k_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
