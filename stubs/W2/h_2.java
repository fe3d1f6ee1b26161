// Stand-in for Play Core remote review request: runs the request callback, which reports the service unavailable.
package W2;

import tasks.TaskSource;
import V2.e_2;

public final class h_2 implements Runnable {
    public final e_2 callback;

    public h_2(k_2 connection, TaskSource source, TaskSource unused, e_2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.run();
    }
}
