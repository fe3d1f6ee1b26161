/*
 * Pairs a ListenerRegistry and a device with a private monitor. release clears pairingAccepted
 * before notifying, so a thread woken on lock sees the pairing as not accepted.
 */
package app.lan;

import app.device.connection.QueueDevice;

import app.listeners.ListenerRegistry;

/**
 * Lock on which a pairing waits for its confirmation.
 */
public final class PairingCodeLatch {
    public final ListenerRegistry listenerHolder;

    public final QueueDevice device;
    public final Object lock;

    public boolean pairingAccepted;

    public PairingCodeLatch(ListenerRegistry listenerHolder, QueueDevice device) {
        this.listenerHolder = listenerHolder;
        this.lock = new Object();
        this.device = device;
    }

    public final void release() {
        pairingAccepted = false;
        synchronized (lock) {
            lock.notify();
        }
    }
}
