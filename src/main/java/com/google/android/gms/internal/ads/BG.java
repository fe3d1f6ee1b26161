package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;
import java.util.Timer;
import java.util.function.Consumer;

import app.remote.RemoteTaskRunner;

/**
 * The services' message queue ("PeriodicQueue"): each message goes to the callback, the first at
 * once and the next ones 2.5 s apart (a), so toasts and spoken messages do not overlap.
 */
public final class BG {
    /**
     * Delay between two messages, in ms.
     */
    public final long a = 2500L;
    public final Consumer<String> callback;
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    /**
     * Runs the delayed deliveries (RemoteTaskRunner kind 24 schedules them); c() cancels it.
     */
    public final Timer e = new Timer("PeriodicQueue", true);
    public boolean busy;

    public BG(Consumer<String> callback) {
        this.callback = callback;
    }

    /**
     * Queues a message; it is delivered at once when the queue is idle.
     */
    public final void a(String message) {
        synchronized (this) {
            queue.add(message);
            if (busy) {
                return;
            }
            busy = true;
        }
        b();
    }

    /**
     * Delivers the next message and schedules the one after it. An empty queue goes idle.
     */
    public final void b() {
        String message;
        synchronized (this) {
            message = queue.poll();
            if (message == null) {
                busy = false;
                return;
            }
        }
        callback.accept(message);
        new RemoteTaskRunner(this, 24).run();
    }

    /**
     * Drops the pending messages and stops the timer for good.
     */
    public final void c() {
        synchronized (this) {
            queue.clear();
        }
        e.cancel();
    }
}
