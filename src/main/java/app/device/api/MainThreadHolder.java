/*
 * Provides one process-wide holder, created in a static block, whose shared pool is a BoundedQueue
 * constructed with 10.
 */
package app.device.api;

import android.os.Looper;

import app.feature.BoundedQueue;

public final class MainThreadHolder {

    public static final MainThreadHolder instance;
    public final BoundedQueue pool;

    static {
        BoundedQueue queue = new BoundedQueue(10);
        Looper looper = Looper.getMainLooper();
        instance = new MainThreadHolder(queue, looper);
    }

    public MainThreadHolder(BoundedQueue pool, Looper looper) {
        this.pool = pool;
    }
}
