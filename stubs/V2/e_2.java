// Stand-in for Play Core review request callback: no review service answers, so the task fails with an error.
package V2;

import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public final class e_2 implements Runnable {
    public final TaskSource source;

    public e_2(g_2 client, TaskSource source, TaskSource unused) {
        this.source = source;
    }

    @Override
    public void run() {
        source.setException(new a_2(new Status(-100, "Review service unavailable", null, null)));
    }
}
